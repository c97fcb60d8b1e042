/*
 * On click, broadcasts the tab-main push action with targetIntent 20 so whichever receiver handles
 * that action picks the screen; RightPartClickListener sends the same action with 10.
 */
package com.youku.paike;

import android.content.Intent;
import android.view.View;

final class LeftPartClickListener implements android.view.View.OnClickListener {
	final Activity_Square activity;

	LeftPartClickListener(final Activity_Square activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setAction("com.youku.paike.receiver_tabmain_push_activity");
		intent.putExtra("targetIntent", 20);
		this.activity.sendBroadcast(intent);
	}
};
