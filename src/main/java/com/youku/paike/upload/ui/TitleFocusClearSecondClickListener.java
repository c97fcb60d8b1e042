/*
 * Clears focus from the title field, then passes the tap on to the kaixin checkbox by calling
 * performClick on it.
 */
package com.youku.paike.upload.ui;

import android.view.View;

final class TitleFocusClearSecondClickListener implements View.OnClickListener {
    final ActivityUpload activity;

    TitleFocusClearSecondClickListener(ActivityUpload activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.titleInput.clearFocus();
        this.activity.kaixinCheck.performClick();
    }
}
