package com.youku.paike;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

/**
 * After a login, logout or account switch every page already opened is built again, so none
 * shows the previous account's messages.
 */
final class TabRebuildReceiver extends BroadcastReceiver {
	final Activity_Message activity;

	TabRebuildReceiver(Activity_Message activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		this.activity.updateNumTips();
		for (int tag = 0; tag < 3; tag++) {
			if (!(this.activity.container.getChildAt(tag) instanceof TextView)) {
				Activity_Message.reloadTab(this.activity, tag);
			}
		}
	}
}
