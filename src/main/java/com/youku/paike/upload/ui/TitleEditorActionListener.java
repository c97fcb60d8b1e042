/*
 * Clears focus from the title field when the keyboard action key is pressed; returning false
 * leaves the event to the default editor-action handling.
 */
package com.youku.paike.upload.ui;

import android.view.KeyEvent;
import android.widget.TextView;

final class TitleEditorActionListener implements TextView.OnEditorActionListener {
    final ActivityUpload activity;

    TitleEditorActionListener(ActivityUpload activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        this.activity.titleInput.clearFocus();
        return false;
    }
}
