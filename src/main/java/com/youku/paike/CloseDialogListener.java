/*
 * Dialog button handler that only dismisses the dialog it is attached to; onClick does not use the
 * stored activity.
 */
package com.youku.paike;

import android.content.DialogInterface;

final class CloseDialogListener implements DialogInterface.OnClickListener {
	
	final Activity_VideoInfo activity;
	
	CloseDialogListener(Activity_VideoInfo activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
