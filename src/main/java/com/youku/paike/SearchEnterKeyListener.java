/*
 * Key handler that runs the activity's doSearch when Enter goes down in the watched view. Acting
 * only on ACTION_DOWN keeps one press from searching twice.
 */
package com.youku.paike;

import android.view.KeyEvent;
import android.view.View;

final class SearchEnterKeyListener implements View.OnKeyListener {
	final Activity_More_Search_Friend_Youku activity;

	SearchEnterKeyListener(Activity_More_Search_Friend_Youku activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onKey(View paramView, int keyCode, KeyEvent event) {
		boolean ret = false;
		if ((keyCode == KeyEvent.KEYCODE_ENTER)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			Activity_More_Search_Friend_Youku.doSearch(activity);
			ret = true;
		}
		return ret;
	}
}
