package com.youku.paike;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A tap on the message tab while it is shown refreshes the visible page.
 */
final class ClickRefreshReceiver extends BroadcastReceiver {
	final Activity_Message activity;

	ClickRefreshReceiver(Activity_Message activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if ("com.youku.paike.receiver_tabmain_click".equals(intent.getAction())
				&& TabMain.getCurrentTab() == 2) {
			Activity_Message.sendTabRefreshBroadcast(this.activity);
		}
	}
}
