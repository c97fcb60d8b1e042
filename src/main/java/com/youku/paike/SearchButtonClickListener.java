/*
 * Click handler that starts a search through the activity's static doSearch, the same entry point
 * SearchEnterKeyListener calls for Enter.
 */
package com.youku.paike;

import android.view.View;

final class SearchButtonClickListener implements View.OnClickListener {
	final Activity_More_Search_Friend_Youku activity;

	SearchButtonClickListener(Activity_More_Search_Friend_Youku activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Activity_More_Search_Friend_Youku.doSearch(activity);
	}
}
