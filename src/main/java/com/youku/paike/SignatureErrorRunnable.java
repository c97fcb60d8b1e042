/*
 * Runs on the UI thread when the signature check fails. It colours the signature red, moves the
 * cursor to the end, shows an alert, then sends message 6. Because retryUpload is false at that
 * point, the handler only clears saveRequested and closes the save dialog.
 */
package com.youku.paike;

import com.youku.paike.x86.R;

final class SignatureErrorRunnable
		implements Runnable {
	final UploadSignatureRunnable outer;

	SignatureErrorRunnable(UploadSignatureRunnable uploadsignaturerunnable) {
		outer = uploadsignaturerunnable;
	}

	@Override
	public final void run() {
		outer.activity.signatureEdit.setTextColor(0xffff0000);
		outer.activity.signatureEdit.setSelection(outer
				.activity.signatureEdit.length());
		Youku.showAlertDialog(
				outer.activity,
				outer.activity.getString(R.string.tips),
				outer.activity
						.getString(R.string.edit_error_signature_invalidate_tip));
		outer.activity.handler
				.sendEmptyMessage(6);
	}
}
