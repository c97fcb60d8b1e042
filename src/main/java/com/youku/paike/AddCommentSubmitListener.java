/*
 * Validates the comment text, then either starts an AddCommentPostTask or sends the user to
 * Activity_Login. Checks run in order and stop at the first failure, each with its own toast:
 * blank after trimming, more than 300 characters, then no network.
 */
package com.youku.paike;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import com.youku.paike.util.CommonUtil;
import com.youku.paike.x86.R;

final class AddCommentSubmitListener implements View.OnClickListener {
    final Activity_Addcomment activity;

    AddCommentSubmitListener(Activity_Addcomment activity) {
        this.activity = activity;
    }

    public final void onClick(View arg0) {
        // Whitespace-only text counts as empty, but the 300 limit uses the untrimmed length, so
        // 290 letters plus 20 trailing spaces (310) is refused.
        if (this.activity.contentEdit.getText().toString().trim().length() == 0) {
            Activity_Addcomment.showToast(this.activity.getString(R.string.comment_add_alert_empty));
        } else if (this.activity.contentEdit.getText().toString().length() > 300) {
            Activity_Addcomment.showToast(this.activity.getString(R.string.comment_alert_word_over));
        } else if (!CommonUtil.isConnected()) {
            Activity_Addcomment.showToast(this.activity.getString(R.string.none_network));
        } else if (AppConfig.getLoggedIn()) {
            AddCommentPostTask addCommentPostTask = new AddCommentPostTask(this);
            // From API 11 plain execute runs tasks one at a time, so the thread pool executor is
            // named explicitly there.
            if (Youku.sdkVersion < 11) {
                addCommentPostTask.execute(new Void[0]);
            } else {
                addCommentPostTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            }
        } else {
            Intent loginintent = new Intent();
            loginintent.setClass(this.activity, Activity_Login.class);
            this.activity.startActivity(loginintent);
        }
    }
}
