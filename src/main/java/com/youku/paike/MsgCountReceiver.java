package com.youku.paike;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Count updates from the pull service and the pages: redraws the badges, tells TabMain to redraw
 * its total, and clears the message notification (id 101) when asked.
 */
final class MsgCountReceiver extends BroadcastReceiver {
	final Activity_Message activity;

	MsgCountReceiver(Activity_Message activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent.getBooleanExtra("isMsgNumUpdateType", false)) {
			this.activity.updateNumTips();
			Activity_Message.sendTabMainBroadcast(this.activity);
		}
		if (intent.getBooleanExtra("isNeedClearNotification", false)) {
			this.activity.notificationManager.cancel(101);
		}
	}
}
