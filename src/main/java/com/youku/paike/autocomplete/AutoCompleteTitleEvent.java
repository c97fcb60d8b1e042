/*
 * Carries one title; AutoCompleteManager.onEvent deletes the current user's saved rows with that
 * title.
 */
package com.youku.paike.autocomplete;

import com.youku.framework.AbstractHelper;

public final class AutoCompleteTitleEvent extends AbstractHelper {
	public String title;

	public AutoCompleteTitleEvent(String str) {
		this.title = str;
	}
}
