/*
 * On each broadcast, and only once TabMain exists, it starts the welcome screen's background load
 * and rebuilds Youku.queryParams, skipping this while the network is flagged as disconnected.
 * Setting isWeChatBound first makes later broadcasts skip the load while that flag stays true.
 */
package com.youku.paike;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class BackgroundLoadReceiver extends BroadcastReceiver {

	BackgroundLoadReceiver(Youku paramYoukuApp) {
		this.app = paramYoukuApp;
	}

	public void onReceive(Context context, Intent intent) {

		if (TabMain.created) {
			if (!Youku.isWeChatBound && !Youku.isNetworkDisconnected) {
				Youku.isWeChatBound = true;
				ActivityWelcome.startBackgroundLoad();

				Youku.queryParams = Youku.buildQueryParams();
			}
			Youku.isNetworkDisconnected = false;
		}
	}

	final Youku app;
}
