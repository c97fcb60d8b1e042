/*
 * Dialog button listener whose onClick does nothing. The stored Activity_More_Share reference is
 * never read.
 */
package com.youku.paike;

import android.content.DialogInterface;

final class ShareDialogNoOpListenerFive implements DialogInterface.OnClickListener {
	final Activity_More_Share activity;

	ShareDialogNoOpListenerFive(Activity_More_Share activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
	}
}
