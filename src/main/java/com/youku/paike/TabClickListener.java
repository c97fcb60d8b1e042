/*
 * Maps the three square buttons to tabs 0, 1 and 2 and calls selectTab with false, only when the
 * pressed tab differs from currentTab, so tapping the current tab does nothing.
 */
package com.youku.paike;

import android.view.View;

import com.youku.paike.x86.R;

final class TabClickListener implements android.view.View.OnClickListener {
	final Activity_Square activity;

	TabClickListener(final Activity_Square activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_sort_in_square:
			if (this.activity.currentTab != 0) {
				this.activity.selectTab(0, false);
			}
			break;
		case R.id.btn_new_in_square:
			if (this.activity.currentTab != 1) {
				this.activity.selectTab(1, false);
			}
			break;
		case R.id.btn_activi_in_square:
			if (this.activity.currentTab != 2) {
				this.activity.selectTab(2, false);
			}
			break;
		// Any other view id is ignored.
		default:
			return;
		}
	}
};
