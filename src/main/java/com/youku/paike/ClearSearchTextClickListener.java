/*
 * Click handler that empties the activity's searchInput field by setting its text to an empty
 * string.
 */
package com.youku.paike;

import android.view.View;

final class ClearSearchTextClickListener implements View.OnClickListener {
	final Activity_More_Search_Friend_Youku activity;

	ClearSearchTextClickListener(Activity_More_Search_Friend_Youku activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.searchInput.setText("");
	}
}
