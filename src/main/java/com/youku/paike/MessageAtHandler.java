/*
 * Keeps the mention page's list, empty tip and delete progress dialog in step, using state held on
 * the activity: messages, selectedIndex, progressDialog and pageOffsets. Message 6 opens a
 * progress dialog and passes the selected row's id, index and uid to startDeleteTask. Message 4
 * removes the row named by arg1 and posts 3 so the empty tip is checked again. Message 5 only
 * closes the dialog and shows the failure toast.
 */
package com.youku.paike;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.youku.paike.model.UserProfile;
import com.youku.paike.x86.R;

/**
 * Message 3 refreshes the empty tip, 4 and 5 report a delete result, and 6 starts deleting the
 * selected mention.
 */
final class MessageAtHandler extends Handler {
    final Activity_Message_At activity;

    MessageAtHandler(Activity_Message_At activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 3:
                // An empty list shows the tip with the no-data text and returns at once. Any other
                // size hides the tip.
                if (this.activity.messages.size() == 0) {
                    this.activity.emptyTipView.setVisibility(View.VISIBLE);
                    this.activity.emptyText.setText(R.string.none_fetch_data_tip);
                    return;
                }
                this.activity.emptyTipView.setVisibility(View.GONE);
                break;
            case 4: {
                // The dialog is closed only if it exists and is still showing, so a 4 or 5 that
                // arrives without an open dialog does no harm.
                if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
                    this.activity.progressDialog.dismiss();
                }
                // The offset goes down by one for each 4, even when the bounds check below skips
                // the removal.
                this.activity.pageOffsets[0]--;
                // arg1 is the row captured when the delete started.
                int position = msg.arg1;
                // The list may have changed since the delete began. An index that is now out of
                // range removes nothing, but the success toast still shows.
                if (position >= 0 && position < this.activity.messages.size()) {
                    this.activity.messages.remove(position);
                    this.activity.getAdapter().notifyDataSetChanged();
                    // Removing the last row, for example going from 1 row to 0, makes this 3 show
                    // the empty tip.
                    sendEmptyMessage(3);
                }
                Youku.showToastById(R.string.message_comment_del_comment_success);
                break;
            }
            case 5:
                if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
                    this.activity.progressDialog.dismiss();
                }
                Youku.showToastById(R.string.message_comment_del_comment_failure);
                break;
            case 6:
                // A selection that no longer fits the list does nothing, and no dialog opens.
                if (this.activity.selectedIndex >= 0 && this.activity.selectedIndex < this.activity.messages.size()) {
                    UserProfile item = (UserProfile) this.activity.messages.get(this.activity.selectedIndex);
                    // The id read from "id"; uid is 2 for a status comment and 1 for a video one.
                    String cid = item.getNickname();
                    // An empty id skips the delete, so no dialog opens that only a 4 or 5 could
                    // close.
                    if (!TextUtils.isEmpty(cid)) {
                        this.activity.progressDialog = new ProgressDialog(this.activity.getParent());
                        this.activity.progressDialog.setMessage(this.activity.getString(R.string.message_comment_del_comment_commiting));
                        // The user can't close the dialog before a 4 or 5 closes it.
                        this.activity.progressDialog.setCancelable(false);
                        this.activity.progressDialog.show();
                        Activity_Message_At.startDeleteTask(this.activity, cid, this.activity.selectedIndex, item.uid);
                    }
                }
                break;
            default:
                break;
        }
    }
}
