/*
 * Dialog button handler that opens ActivityRenren with isFromSetting set to true. The intent is
 * built on the application context but started from the held Activity_More_Share.
 */
package com.youku.paike;

import android.content.DialogInterface;
import android.content.Intent;

import com.youku.paike.renren.ActivityRenren;

final class RenrenLoginDialogListener implements DialogInterface.OnClickListener {

	final Activity_More_Share activity;

	RenrenLoginDialogListener(Activity_More_Share activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		Intent localIntent = new Intent(activity.getApplicationContext(),
				ActivityRenren.class);
		localIntent.putExtra("isFromSetting", true);
		activity.startActivity(localIntent);
	}
}
