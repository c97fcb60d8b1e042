/*
 * Dialog button listener whose click body is empty, so pressing the button changes no state of the
 * activity.
 */
package com.youku.paike;

import android.content.DialogInterface;

final class RenrenDialogCancelListener implements DialogInterface.OnClickListener {
	final Activity_More_Renren activity;

	RenrenDialogCancelListener(Activity_More_Renren renren) {
		activity = renren;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
	}
}
