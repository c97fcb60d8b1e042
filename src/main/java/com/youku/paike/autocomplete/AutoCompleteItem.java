/*
 * Pairs an autocomplete keyword with an enabled flag, both set only through the constructor.
 */
package com.youku.paike.autocomplete;

import com.youku.framework.AbstractHelper;

public final class AutoCompleteItem extends AbstractHelper {
	public String keyword = "";
	public boolean enabled = false;

	public AutoCompleteItem(String str, boolean bl) {
		this.keyword = str;
		this.enabled = bl;
	}
}
