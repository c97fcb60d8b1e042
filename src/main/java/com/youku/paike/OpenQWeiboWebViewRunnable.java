/*
 * Opens ActivityQWeiboWebView from the listener's activity with isFromSetting set to true.
 * QWeiboDialogListener runs it on a new thread.
 */
package com.youku.paike;

import android.content.Intent;

final class OpenQWeiboWebViewRunnable implements Runnable {
	final QWeiboDialogListener listener;

	OpenQWeiboWebViewRunnable(QWeiboDialogListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		Intent localIntent = new Intent();
		localIntent.putExtra("isFromSetting", true);
		localIntent.setClass(listener.activity, ActivityQWeiboWebView.class);
		listener.activity.startActivity(localIntent);
	}
}
