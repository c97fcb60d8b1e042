/*
 * Shows the clear and search buttons while the search text is non-empty and hides them when it is
 * empty. Only onTextChanged acts; the other two callbacks are empty.
 */
package com.youku.paike;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class SearchTextWatcher implements TextWatcher {

	final Activity_More_Search_Friend_Youku activity;

	SearchTextWatcher(Activity_More_Search_Friend_Youku activity) {
		this.activity = activity;
	}

	@Override
	public final void onTextChanged(CharSequence paramCharSequence,
			int paramInt1, int paramInt2, int paramInt3) {
		if (paramCharSequence.toString().length() > 0) {
			activity.clearButton.setVisibility(View.VISIBLE);
			activity.searchButton.setVisibility(View.VISIBLE);
		} else {
			activity.clearButton.setVisibility(View.INVISIBLE);
			// GONE takes the search button out of the layout, while the clear button stays
			// INVISIBLE and keeps its space.
			activity.searchButton.setVisibility(View.GONE);
		}
	}

	@Override
	public final void afterTextChanged(Editable e) {
	}

	@Override
	public final void beforeTextChanged(CharSequence cs, int i, int j, int k) {

	}
}
