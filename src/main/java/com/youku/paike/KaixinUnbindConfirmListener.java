/*
 * Confirms a Kaixin unbind: it marks an unbind as running, starts QweiboUnbindTask and shows a
 * progress dialog that the task dismisses before finishing the page.
 */
package com.youku.paike;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.youku.paike.x86.R;

final class KaixinUnbindConfirmListener implements DialogInterface.OnClickListener {
    final Activity_More_Kaixin activity;

    KaixinUnbindConfirmListener(Activity_More_Kaixin activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Set before execute so KaixinBindClickListener stops opening the dialog. The task clears
        // it on either outcome.
        activity.forwardPushState = true;
        new QweiboUnbindTask(activity).execute();

        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setMessage(activity.getString(R.string.more_share_qweibo_unbind_commiting));
        activity.progressDialog.show();
    }
}
