/*
 * Broadcast receiver that finishes the held ActivityQQOAuthWebView on every broadcast delivered to
 * it, without reading the intent's action or extras.
 */
package com.youku.paike;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class FinishActivityReceiver extends BroadcastReceiver {

	final ActivityQQOAuthWebView activity;

	FinishActivityReceiver(ActivityQQOAuthWebView activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		activity.finish();
	}
}
