package com.youku.paike;

import android.content.Intent;
import android.view.View;

/**
 * Right part of the message top bar: asks the tab host for screen 10 (friends).
 */
final class PushClickListener implements View.OnClickListener {
	final Activity_Message activity;

	PushClickListener(Activity_Message activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setAction("com.youku.paike.receiver_tabmain_push_activity");
		intent.putExtra("targetIntent", 10);
		this.activity.sendBroadcast(intent);
	}
}
