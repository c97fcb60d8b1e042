package com.youku.paike;

import android.view.View;

/**
 * Click listener for comment push box.
 */
final class TudouSecondButtonClick implements View.OnClickListener {

    final Activity_More_Tudou activity;

    /**
     * Constructs a new {@link TudouSecondButtonClick}.
     */
    TudouSecondButtonClick(Activity_More_Tudou activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Forwards the tap to the comment checkbox, so tapping the row toggles it like the box
        // itself.
        activity.commentPushBox.performClick();
    }

}
