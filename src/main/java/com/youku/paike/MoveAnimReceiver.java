/*
 * Slides the square page's tab bar on broadcast, only while TabMain's current tab is 1 and the
 * intent has extras: isUp true starts showAnim, and false or a missing isUp starts hideAnim.
 */
package com.youku.paike;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class MoveAnimReceiver extends BroadcastReceiver {
	final Activity_Square activity;

	MoveAnimReceiver(final Activity_Square activity) {
		this.activity = activity;
	}

	public final void onReceive(Context context, Intent intent) {
		if (TabMain.getCurrentTab() == 1
				&& intent.getExtras() != null) {
			if (intent.getExtras().getBoolean("isUp")) {
				this.activity.tabBar.startAnimation(this.activity.showAnim);
			} else {
				this.activity.tabBar.startAnimation(this.activity.hideAnim);
			}
		}
	}
};
