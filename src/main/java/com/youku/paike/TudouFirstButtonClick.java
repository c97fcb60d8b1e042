package com.youku.paike;

import android.view.View;

/**
 * Delegate click listener for uploading push box.
 */
final class TudouFirstButtonClick implements View.OnClickListener {

    final Activity_More_Tudou activity;

    /**
     * Constructs a new {@link TudouFirstButtonClick}.
     */
    TudouFirstButtonClick(Activity_More_Tudou activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Forwards the tap to the upload checkbox, so tapping the row toggles it as if the box
        // itself were tapped.
        activity.uploadPushBox.performClick();
    }

}
