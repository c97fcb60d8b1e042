package com.youku.paike;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.youku.paike.x86.R;

/**
 * {@link DialogInterface.OnClickListener} for the confirm dialog of the
 * unbinding operation. This listener has two responsibilities: 1) start a
 * {@link TudouUnbindTask} to actually perform the operation at background 2)
 * show a {@link ProgressDialog} to indicate the operation being carried out.
 */
final class UnbindConfirmListener implements DialogInterface.OnClickListener {

    final Activity_More_Tudou activity;

    /**
     * Constructs a new {@link UnbindConfirmListener}.
     */
    UnbindConfirmListener(Activity_More_Tudou activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // busyFlag is raised before the task starts so TudouUnbindClickListener ignores repeat
        // taps. TudouUnbindTask clears it on both outcomes.
        activity.busyFlag = true;
        new TudouUnbindTask(activity).execute();

        // Start loading
        activity.unbindProgress = new ProgressDialog(activity);
        activity.unbindProgress.setMessage(activity
                .getString(R.string.more_share_tudou_unbind_commiting));
        activity.unbindProgress.show();
    }
}
