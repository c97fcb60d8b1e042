/*
 * Starts a feedback submission from the top button. It checks the network, ignores the tap while a
 * submit is already running and rejects blank text. It then launches FeedbackSubmitTask and shows
 * a progress dialog, which the task dismisses when it completes.
 */
package com.youku.paike;

import android.app.ProgressDialog;
import android.view.View;

import com.youku.paike.x86.R;

final class FeedbackSubmitClickListener implements View.OnClickListener {
    final Activity_More_Feedback activity;

    FeedbackSubmitClickListener(Activity_More_Feedback activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == activity.topButton.getId()) {
            if (!Youku.isNetworkAvailable()) {
                Youku.showToastById(R.string.none_network);
            } else if (!activity.submitting) {
                String content = activity.feedbackEdit.getText().toString();
                // Whitespace-only input such as "   " trims to "" and counts as no content.
                if (content == null || content.trim().equals("")) {
                    Youku.showToastById(R.string.more_feedback_no_context);
                } else {
                    activity.submitting = true;
                    FeedbackSubmitTask submitTask = new FeedbackSubmitTask(activity, content);
                    submitTask.execute();

                    // The dialog is created after execute. onPostExecute runs on the main thread
                    // only after this handler returns, so progressDialog is already set when the
                    // task reads it.
                    activity.progressDialog = new ProgressDialog(activity);
                    activity.progressDialog.setMessage(activity.getString(R.string.more_feedback_commiting));
                    activity.progressDialog.show();
                }
            }
        }
    }
}
