/*
 * Cancel button handler for the password dialog: it closes the dialog and leaves the activity's
 * type and password as they were.
 */
package com.youku.paike.upload.ui;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
	final ActivityUploadPrivacy privacy;

	DismissDialogListener(ActivityUploadPrivacy privacy) {
		this.privacy = privacy;
	}

	@Override
	public final void onClick(DialogInterface dialog,
			int which) {
		dialog.dismiss();
	}
}
