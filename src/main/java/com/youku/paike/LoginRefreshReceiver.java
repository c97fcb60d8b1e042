/*
 * Broadcast receiver tied to the square activity whose onReceive is empty, so every broadcast it
 * gets is ignored.
 */
package com.youku.paike;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class LoginRefreshReceiver extends BroadcastReceiver {
	final Activity_Square activity;

	LoginRefreshReceiver(final Activity_Square activity) {
		this.activity = activity;
	}

	public final void onReceive(Context paramContext,
		Intent paramIntent) {
	}

};
