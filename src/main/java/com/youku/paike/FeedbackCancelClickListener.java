/*
 * Dialog button handler for the feedback page that takes no action, so the page and its text stay
 * as they are.
 */
package com.youku.paike;

import android.content.DialogInterface;

final class FeedbackCancelClickListener implements DialogInterface.OnClickListener {
    final Activity_More_Feedback activity;

    FeedbackCancelClickListener(Activity_More_Feedback activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
