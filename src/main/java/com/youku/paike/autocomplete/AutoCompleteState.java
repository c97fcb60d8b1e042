/*
 * Carries two flags. The constructor takes visible first, the reverse of the order the fields are
 * declared in.
 */
package com.youku.paike.autocomplete;

import com.youku.framework.AbstractHelper;

public final class AutoCompleteState extends AbstractHelper {
	public boolean flagged = false;
	public boolean visible = false;

	public AutoCompleteState(boolean visible, boolean flagged) {
		this.visible = visible;
		this.flagged = flagged;
	}
}
