package com.youku.paike;

import android.app.ProgressDialog;
import android.view.View;

import com.youku.paike.prefs.AppPrefs;
import com.youku.paike.x86.R;

/**
 * {@link View.OnClickListener} for the commit button on Tudou binding page.
 * This listener 1) stores the forwarding push state 2) checks the network
 * connection and whether a push is already running 3) launches a
 * {@link TudouPushTask} if the push settings changed, and shows the progress
 * indicator inside of a {@link ProgressDialog} window.
 */
final class TudouPushClickListener implements View.OnClickListener {

    final Activity_More_Tudou activity;

    /**
     * Constructs a new {@link TudouPushClickListener}.
     */
    TudouPushClickListener(Activity_More_Tudou activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The forwarding state is saved locally first, even when offline or when no push is sent
        // afterwards.
        if (activity.forwardPushBox.isChecked()) {
            AppPrefs.setTudouForwardModeState(1);
        } else {
            AppPrefs.setTudouForwardModeState(0);
        }

        if (!Youku.isNetworkAvailable()) {
            Youku.showToastById(R.string.none_network);
        } else if (!activity.syncFlag) {
            // If the upload and comment boxes still match the states recorded on the activity,
            // nothing is sent. Forwarding is not compared because it is only stored locally.
            if ((activity.uploadChecked == activity.uploadPushBox.isChecked())
                    && (activity.commentChecked == activity.commentPushBox.isChecked())) {
                activity.finish();
                return;
            }

            // Launch a task to push
            activity.syncFlag = true;
            new TudouPushTask(activity).execute();

            // Show loading progress dialog
            activity.bindProgress = new ProgressDialog(activity);
            activity.bindProgress.setMessage(activity
                    .getString(R.string.more_share_tudou_push_commiting));
            activity.bindProgress.show();
        }
    }
}
