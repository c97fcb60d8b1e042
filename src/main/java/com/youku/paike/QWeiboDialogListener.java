/*
 * Dialog button handler that, for any button, starts a new thread running
 * OpenQWeiboWebViewRunnable, which opens the web view activity.
 */
package com.youku.paike;

import android.content.DialogInterface;

final class QWeiboDialogListener implements DialogInterface.OnClickListener {

	final Activity_More_Share activity;

	QWeiboDialogListener(Activity_More_Share activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		new Thread(new OpenQWeiboWebViewRunnable(this)).start();
	}

}
