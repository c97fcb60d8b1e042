/*
 * A dialog button on the message screen that only dismisses its dialog and changes nothing else.
 */
package com.youku.paike;

import android.content.DialogInterface;

final class EmptyDialogListener implements DialogInterface.OnClickListener {
	final Activity_Message activity;

	EmptyDialogListener(Activity_Message activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
