package com.youku.paike;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class TabBarAnimReceiver extends BroadcastReceiver {
	final Activity_Message activity;

	TabBarAnimReceiver(Activity_Message activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// Acts only while the message tab (2) is current. "isUp" true shows the top bar; false or
		// absent hides it.
		if (TabMain.getCurrentTab() == 2 && intent.getExtras() != null) {
			if (intent.getExtras().getBoolean("isUp")) {
				this.activity.topView.startAnimation(this.activity.showAnimation);
			} else {
				this.activity.topView.startAnimation(this.activity.hideAnimation);
			}
		}
	}
}
