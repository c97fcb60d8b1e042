package com.youku.paike;

import android.view.View;

/**
 * Click listener for forwarding push box.
 */
final class TudouThirdButtonClick implements View.OnClickListener {

    final Activity_More_Tudou activity;

    /**
     * Constructs a new {@link TudouThirdButtonClick}.
     */
    TudouThirdButtonClick(Activity_More_Tudou activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Forwards the tap to the forwarding checkbox, so tapping the row toggles it like the box
        // itself.
        activity.forwardPushBox.performClick();
    }

}
