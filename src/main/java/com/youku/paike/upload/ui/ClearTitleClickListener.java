/*
 * Clear-button handler that empties the upload title field; setText fires the field's text
 * watchers just as typing would.
 */
package com.youku.paike.upload.ui;

import android.view.View;

final class ClearTitleClickListener implements View.OnClickListener {
    final ActivityUpload activity;

    ClearTitleClickListener(ActivityUpload activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.titleInput.setText("");
    }
}
