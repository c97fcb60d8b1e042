/*
 * Clears focus from the title field, then passes the tap on to the renren checkbox as if that box
 * had been clicked directly.
 */
package com.youku.paike.upload.ui;

import android.view.View;

final class TitleFocusClearClickListener implements View.OnClickListener {
    final ActivityUpload activity;

    TitleFocusClearClickListener(ActivityUpload activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.titleInput.clearFocus();
        this.activity.renrenCheck.performClick();
    }
}
