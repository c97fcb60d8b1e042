/*
 * Dialog button handler that opens ActivityQQOAuthWebView with isFromSetting set to true. The
 * intent is built on the application context and started through the held activity.
 */
package com.youku.paike;

import android.content.DialogInterface;
import android.content.Intent;

final class QqOAuthDialogListener implements DialogInterface.OnClickListener {

	final Activity_More_Share activity;

	QqOAuthDialogListener(Activity_More_Share activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		Intent localIntent = new Intent(activity.getApplicationContext(),
				ActivityQQOAuthWebView.class);
		localIntent.putExtra("isFromSetting", true);
		activity.startActivity(localIntent);
	}
}
