package com.youku.paike;

import android.content.Intent;
import android.view.View;

/**
 * Left part of the message top bar: asks the tab host for screen 20 (the more screen).
 */
final class PushActivityClickListener implements View.OnClickListener {
	final Activity_Message activity;

	PushActivityClickListener(Activity_Message activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setAction("com.youku.paike.receiver_tabmain_push_activity");
		intent.putExtra("targetIntent", 20);
		this.activity.sendBroadcast(intent);
	}
}
