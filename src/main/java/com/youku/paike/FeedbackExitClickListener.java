/*
 * Dialog button handler that finishes the feedback activity, leaving the page without submitting
 * anything.
 */
package com.youku.paike;

import android.content.DialogInterface;

final class FeedbackExitClickListener implements DialogInterface.OnClickListener {
    final Activity_More_Feedback activity;

    FeedbackExitClickListener(Activity_More_Feedback activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
