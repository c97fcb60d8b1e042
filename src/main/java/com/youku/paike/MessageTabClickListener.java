package com.youku.paike;

import android.view.View;

import com.youku.paike.x86.R;

/**
 * The at, comment and notification tabs open page 0, 1 or 2. Tapping the shown tab does nothing.
 */
final class MessageTabClickListener implements View.OnClickListener {
	final Activity_Message activity;

	MessageTabClickListener(Activity_Message activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		int tag;
		switch (v.getId()) {
		case R.id.layout_at:
			tag = 0;
			break;
		case R.id.layout_comment:
			tag = 1;
			break;
		case R.id.layout_notifi:
			tag = 2;
			break;
		default:
			return;
		}
		if (this.activity.currentTab != tag) {
			this.activity.selectTab(tag, false);
		}
	}
}
