/*
 * Opens the context menu for cleanWordPart only when the feedback box holds text. A click on an
 * empty box does nothing.
 */
package com.youku.paike;

import android.text.TextUtils;
import android.view.View;

final class FeedbackContentClickListener implements View.OnClickListener {
    final Activity_More_Feedback activity;

    FeedbackContentClickListener(Activity_More_Feedback activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(activity.feedbackEdit.getText())) {
            activity.openContextMenu(activity.cleanWordPart);
        }
    }
}
