/*
 * On every broadcast it receives, asks TabMain to show the automatic-login error; the intent's
 * contents are ignored.
 */
package com.youku.paike;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class TabMainRefreshReceiver extends BroadcastReceiver {

	TabMainRefreshReceiver(TabMain paramTabMain) {
		this.tabMain = paramTabMain;
	}

	@Override
	public void onReceive(Context paramContext, Intent paramIntent) {
		this.tabMain.showAutoLoginError();
	}

	final TabMain tabMain;
}
