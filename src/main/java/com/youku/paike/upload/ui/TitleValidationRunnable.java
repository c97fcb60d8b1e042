/*
 * Background title check started when focus is lost. For a logged-in user with a non-empty title,
 * it logs in to the upload service and asks whether the title is acceptable. The answer is stored
 * in titleEditable, and a rejection is handed to InvalidTitleRunnable on the UI thread.
 */
package com.youku.paike.upload.ui;

import com.youku.paike.prefs.AppPrefs;
import com.youku.paike.upload.TokenStore;
import com.youku.paike.upload.UploadClient;
import com.youku.paike.upload.UploadInfo;

final class TitleValidationRunnable implements Runnable {
    final TitleFocusChangeListener focusListener;

    TitleValidationRunnable(TitleFocusChangeListener focusListener) {
        this.focusListener = focusListener;
    }

    @Override
    public final void run() {
        // If the user is logged out, the field is empty or the login fails, nothing changes and
        // the previous verdict stands.
        if (AppPrefs.isLoggedIn() && !this.focusListener.activity.titleInput.getText().toString().equals("") && UploadClient.login(TokenStore.getUsername(), TokenStore.getPassword())) {
            UploadInfo uploadInfo = new UploadInfo();
            uploadInfo.setSourcePath(this.focusListener.activity.titleInput.getText().toString());
            // Only ask the server again when the title has changed since the last check
            if (!this.focusListener.activity.originalTitle.equals(uploadInfo.getDraftTitle())) {
                // titleLocked is true only while validateTitle runs, and SubmitClickListener lets
                // a submit through during that window.
                this.focusListener.activity.titleLocked = true;
                this.focusListener.activity.originalTitle = uploadInfo.getDraftTitle();
                this.focusListener.activity.titleEditable = UploadClient.validateTitle(uploadInfo);
                this.focusListener.activity.titleLocked = false;
                if (!this.focusListener.activity.titleEditable) {
                    this.focusListener.activity.runOnUiThread(new InvalidTitleRunnable(this));
                }
            }
        }
    }
}
