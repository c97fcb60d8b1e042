/*
 * Holds one autocomplete setting, a maximum count that defaults to two.
 */
package com.youku.paike.autocomplete;

import com.youku.framework.AbstractHelper;

public final class AutoCompleteConfig extends AbstractHelper {
	public int maxCount = 2;
}
