package com.youku.paike;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * "Log in" on the message page's login prompt opens the login screen.
 */
final class LoginDialogListener implements DialogInterface.OnClickListener {
	final Activity_Message activity;

	LoginDialogListener(Activity_Message activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		this.activity.startActivity(new Intent(this.activity, Activity_Login.class));
	}
}
