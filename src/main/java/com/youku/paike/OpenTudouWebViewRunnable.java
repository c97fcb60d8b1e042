/*
 * Opens ActivityTudouWebView from the listener's activity with isFromSetting set to true.
 * ShareSettingDialogListener runs it on a new thread.
 */
package com.youku.paike;

import android.content.Intent;

final class OpenTudouWebViewRunnable implements Runnable {
	final ShareSettingDialogListener listener;

	OpenTudouWebViewRunnable(ShareSettingDialogListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		Intent localIntent = new Intent();
		localIntent.putExtra("isFromSetting", true);
		localIntent.setClass(listener.activity, ActivityTudouWebView.class);
		listener.activity.startActivity(localIntent);
	}
}
