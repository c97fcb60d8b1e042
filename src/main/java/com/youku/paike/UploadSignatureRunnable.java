/*
 * Checks the signature text through the upload client. It goes on only when the user is logged in,
 * the field is non-empty and login with the stored credentials succeeds. It skips the check when
 * getDraftTitle equals cacheSignature, so unchanged text is not checked twice. A passing check
 * sends message 6 with retryUpload true; a failing one posts SignatureErrorRunnable to the UI
 * thread.
 */
package com.youku.paike;

import com.youku.paike.prefs.AppPrefs;
import com.youku.paike.upload.TokenStore;
import com.youku.paike.upload.UploadClient;
import com.youku.paike.upload.UploadInfo;

final class UploadSignatureRunnable
		implements Runnable {

	final Activity_Space_EditInfo activity;

	UploadSignatureRunnable(Activity_Space_EditInfo activityspaceeditinfo) {
		activity = activityspaceeditinfo;
	}

	@Override
	public final void run() {
		if (AppPrefs.isLoggedIn()
				&& !activity.signatureEdit.getText().toString()
						.equals("")
				&& UploadClient.login(
						TokenStore.getUsername(),
						TokenStore.getPassword())) {
			UploadInfo uploadinfo = new UploadInfo();
			uploadinfo.setSourcePath(activity.signatureEdit
					.getText().toString());
			// Only check again when the text differs from the last checked one
			if (!activity.cacheSignature.equals(uploadinfo
					.getDraftTitle())) {
				activity.cacheSignature = uploadinfo
						.getDraftTitle();
				activity.retryUpload = UploadClient
						.validateDescription(uploadinfo);
				if (!activity.retryUpload)
					activity.runOnUiThread(new SignatureErrorRunnable(this));
				else
					activity.handler
							.sendEmptyMessage(6);
			}
		}
	}
}
