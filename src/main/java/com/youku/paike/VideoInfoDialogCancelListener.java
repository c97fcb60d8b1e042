/*
 * Dialog button listener that just cancels the dialog, leaving the activity untouched.
 */
package com.youku.paike;

import android.content.DialogInterface;

final class VideoInfoDialogCancelListener implements DialogInterface.OnClickListener {
	final Activity_VideoInfo activity;

	VideoInfoDialogCancelListener(final Activity_VideoInfo activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
};
