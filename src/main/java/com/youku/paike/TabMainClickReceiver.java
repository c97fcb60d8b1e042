package com.youku.paike;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A tap on the following tab while it is shown ("clickrefresh" with "typeTab" 2, the tab's type)
 * or while its new-posts badge shows ("typeTab" 0) refreshes the feed.
 */
final class TabMainClickReceiver extends BroadcastReceiver {
	final Activity_AttentionVideo activity;

	TabMainClickReceiver(Activity_AttentionVideo activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		int typeTab = intent.getIntExtra("typeTab", -1);
		if (intent.getBooleanExtra("clickrefresh", false) && (typeTab == 0 || typeTab == 2)) {
			activity.refreshData();
		}
	}
}
