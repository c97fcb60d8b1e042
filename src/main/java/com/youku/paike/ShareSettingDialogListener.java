/*
 * Dialog button handler that starts a new thread running OpenTudouWebViewRunnable, which opens
 * ActivityTudouWebView from the held activity.
 */
package com.youku.paike;

import android.content.DialogInterface;

final class ShareSettingDialogListener implements DialogInterface.OnClickListener {

	final Activity_More_Share activity;

	ShareSettingDialogListener(Activity_More_Share activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		new Thread(new OpenTudouWebViewRunnable(this)).start();
	}
}
