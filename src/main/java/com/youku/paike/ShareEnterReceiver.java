package com.youku.paike;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * After Sina is linked from the find-friends page (share_enter_type 1), its friend list opens.
 */
final class ShareEnterReceiver extends BroadcastReceiver {
	final Activity_More_Search_Friend activity;

	ShareEnterReceiver(Activity_More_Search_Friend activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent.getIntExtra("share_enter_type", 0) == 1) {
			this.activity.startActivity(new Intent(this.activity, Activity_More_Search_Friend_Sina.class));
		}
	}
}
