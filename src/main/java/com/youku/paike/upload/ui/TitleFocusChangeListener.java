/*
 * When focus is lost, starts TitleValidationRunnable on a new thread to check the title with the
 * server. When offline, it skips the check and sets titleEditable, so SubmitClickListener will
 * accept the title.
 */
package com.youku.paike.upload.ui;

import android.view.View;

import com.youku.paike.Youku;

final class TitleFocusChangeListener implements View.OnFocusChangeListener {
    final ActivityUpload activity;

    TitleFocusChangeListener(ActivityUpload activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            if (!Youku.isConnected) {
                this.activity.titleLocked = false;
                this.activity.titleEditable = true;
                return;
            }
            new Thread(new TitleValidationRunnable(this)).start();
        }
    }
}
