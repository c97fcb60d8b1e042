/*
 * Dialog button listener whose onClick does nothing. It holds the activity reference but never
 * reads it.
 */
package com.youku.paike;

import android.content.DialogInterface;

final class ShareDialogNoOpListener implements DialogInterface.OnClickListener {
	final Activity_More_Share activity;

	ShareDialogNoOpListener(Activity_More_Share activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
	}
}
