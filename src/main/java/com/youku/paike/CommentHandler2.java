/*
 * Drives the comment screen's UI state on the handler's thread. Message 3 shows or hides the
 * empty-list tip, and 6 starts deleting the selected comment. Messages 4 and 5 come from
 * DeleteCommentTask2 and report that delete's success or failure. A delete runs 6, then
 * runCommentTask behind a progress dialog, then 4 or 5 here, which dismiss the dialog.
 */
package com.youku.paike;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.youku.paike.model.UserProfile;
import com.youku.paike.x86.R;

final class CommentHandler2 extends Handler {
    final Activity_Message_Comment activity;

    CommentHandler2(Activity_Message_Comment activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 3: //emptyView
                // An empty list shows the tip and returns early. Otherwise the tip is hidden.
                if (this.activity.dataList.size() == 0) {
                    this.activity.emptyTipView.setVisibility(View.VISIBLE);
                    this.activity.emptyTextView.setText(R.string.none_fetch_data_tip);
                    return;
                }
                this.activity.emptyTipView.setVisibility(View.GONE);
                break;
            case 4: {
                // The dialog is dismissed only if it exists and is showing, so a 4 or 5 without an
                // open dialog does no harm.
                if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
                    this.activity.progressDialog.dismiss();
                }
                // Keeps itemCount[0] one lower after a delete, since the adapter compares the
                // list size against it.
                this.activity.itemCount[0]--;
                // arg1 carries the row position captured when the delete began. The bounds check
                // skips the removal if the list has shrunk since then.
                int position = msg.arg1;
                if (position >= 0 && position < this.activity.dataList.size()) {
                    this.activity.dataList.remove(position);
                    this.activity.getAdapter().notifyDataSetChanged();

                    // Re-checks emptiness, so deleting the last comment brings up the empty tip.
                    sendEmptyMessage(3);
                }
                // The success toast appears even when the bounds check skipped the removal.
                Youku.showToastById(R.string.message_comment_del_comment_success);
                break;
            } case 5: {
                if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
                    this.activity.progressDialog.dismiss();
                }
                Youku.showToastById(R.string.message_comment_del_comment_failure);
                break;
            } case 6:
                //delete comment
                if (this.activity.selectedPosition >= 0 && this.activity.selectedPosition < this.activity.dataList.size()) {
                    // Per CommentLoadListener, the comment id sits in nickname (from "id") and the
                    // list type in uid (2 for status, 1 for video).
                    String cid = ((UserProfile) this.activity.dataList.get(this.activity.selectedPosition)).getNickname();
                    int clistType = ((UserProfile) this.activity.dataList.get(this.activity.selectedPosition)).uid;
                    if (!TextUtils.isEmpty(cid)) {
                        this.activity.progressDialog = new ProgressDialog(this.activity.getParent());
                        this.activity.progressDialog.setMessage(this.activity.getString(R.string.message_comment_del_comment_commiting));
                        // The dialog is not cancelable, so it stays up until message 4 or 5
                        // dismisses it.
                        this.activity.progressDialog.setCancelable(false);
                        this.activity.progressDialog.show();

                        Activity_Message_Comment.runCommentTask(this.activity, cid, clistType, this.activity.selectedPosition);
                        return;
                    }
                    // An empty id starts no request and shows no dialog.
                    return;
                }
                break;
            default:
                break;
        }
    }
}
