/*
 * When the tab-main click action arrives, calls selectTab on the square activity's current tab
 * with true, unlike TabClickListener, which passes false; other actions are ignored.
 */
package com.youku.paike;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class TabClickReceiver extends BroadcastReceiver {
	final Activity_Square activity;

	TabClickReceiver(final Activity_Square activity) {
		this.activity = activity;
	}

	public final void onReceive(Context context, Intent intent) {
		if ("com.youku.paike.receiver_tabmain_click".equals(intent.getAction())) {
			this.activity.selectTab(this.activity.currentTab, true);
		}
	}
};
