/*
 * Compares the current connectivity and Wi-Fi state with the values cached on Youku and acts only
 * when either differs, so repeated broadcasts with no change do nothing. It updates the cache
 * first and then, only once TabMain exists, tells the app and posts an AutoCompleteState on the
 * default EventBus. A change seen before TabMain exists is cached but never reported.
 */
package com.youku.paike;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.youku.paike.autocomplete.AutoCompleteState;
import com.youku.paike.util.NetworkUtil;

final class NetworkStateReceiver extends BroadcastReceiver {

	NetworkStateReceiver(Youku paramYoukuApp) {
		this.app = paramYoukuApp;
	}

	public void onReceive(Context context, Intent intent) {
		boolean isConnected = NetworkUtil.isNetworkAvailable(context);
		boolean isWifi = NetworkUtil.isWifiConnected(context);

		if ((Youku.isConnected != isConnected)
				|| (Youku.isWifi != isWifi)) {
			Youku.isConnected = isConnected;
			Youku.isWifi = isWifi;
			if (TabMain.created) {
				this.app.onInternetChange(Youku.isConnected);

				AutoCompleteState localAutoCompleteState = new AutoCompleteState(Youku.isConnected, Youku.isWifi);
				de.greenrobot.event.EventBus.getDefault().post(localAutoCompleteState);
			}
		}
	}

	final Youku app;
}
