/*
 * Reacts to a tap on an account row only while the edit button is in normal mode (tag 1); in
 * locked mode taps are ignored.
 */
package com.youku.paike;

import android.view.View;
import android.widget.AdapterView;

import com.youku.paike.model.PostInfo;
import com.youku.paike.upload.UploadTask;

final class AccountItemClickListener
        implements AdapterView.OnItemClickListener {

    final Activity_More_Account activity;

    AccountItemClickListener(Activity_More_Account activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position,
            long id) {
        if (1 == ((Integer) activity.editButton
                .getTag()).intValue()) {
            // SwitchAccountTask sets hidden only on the account it switched to, so this flag picks
            // out the current row.
            if (((PostInfo) activity.accounts.get(position)).hidden) {
                // The clicked account is the current one
                TabMain.setStartTab(0);
                activity.finish();
            } else {
                // For another account, a running upload makes the user confirm first; otherwise
                // startDeleteTask runs at once for that row.
                if (UploadTask.getCurrentUpload() != null
                        && UploadTask.getCurrentUpload()
                                .isUploading()) {
                    Activity_More_Account.showUploadTaskDialog(activity, position);
                } else {
                    Activity_More_Account.startDeleteTask(activity, position);
                }
            }
        }
    }

}
