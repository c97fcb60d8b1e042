/*
 * Dialog button handler that opens Activity_Login_Sina with isFromSetting set to true. The intent
 * is built on the application context and started from the held activity.
 */
package com.youku.paike;

import android.content.DialogInterface;
import android.content.Intent;

final class SinaLoginDialogListener implements DialogInterface.OnClickListener {
	final Activity_More_Share activity;

	SinaLoginDialogListener(Activity_More_Share activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		Intent localIntent1 = new Intent(activity.getApplicationContext(),
				Activity_Login_Sina.class);
		localIntent1.putExtra("isFromSetting", true);
		activity.startActivity(localIntent1);
	}
}
