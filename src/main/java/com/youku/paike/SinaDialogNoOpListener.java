/*
 * Dialog button listener for Activity_More_Sina whose onClick does nothing. The stored activity is
 * never read.
 */
package com.youku.paike;

import android.content.DialogInterface;

final class SinaDialogNoOpListener implements DialogInterface.OnClickListener {

	final Activity_More_Sina activity;

	SinaDialogNoOpListener(Activity_More_Sina activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
	}
}
