/*
 * Runs one comment or status-reply submission off the UI thread, reading every input from the
 * shared Activity_Addcomment fields. onPreExecute locks the form, doInBackground stores the
 * retweet and share flags on the activity and posts, and onPostExecute unlocks the form, then
 * either broadcasts the change and finishes or shows an error toast. The posting call's return
 * value is treated as a String that is either "true" or a numeric error code.
 */
package com.youku.paike;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import com.youku.paike.x86.R;

import java.lang.reflect.Field;

final class AddCommentPostTask extends AsyncTask {
    final AddCommentSubmitListener submitListener;

    AddCommentPostTask(AddCommentSubmitListener submitListener) {
        this.submitListener = submitListener;
    }

    /**
     * isStatus picks the call: a video comment goes to postComment with videoId, a status reply to
     * postStatusComment with statusId; both take the current text, the two flags below and
     * isReply.
     */
    protected final Object doInBackground(Object[] arg0) {
        if (this.submitListener.activity.rtweetCheckBox.isChecked()) {
            this.submitListener.activity.unusedIntA = 1;
        } else {
            this.submitListener.activity.unusedIntA = 0;
        }
        // The six checkbox states go to Youku.combineFlags in the order sina, qq, qweibo,
        // unusedBoolean, renren, kaixin; the toggle listeners keep them in step with the buttons.
        this.submitListener.activity.unusedIntB = Youku.combineFlags(this.submitListener.activity.sinaChecked, this.submitListener.activity.qqChecked, this.submitListener.activity.qweiboChecked, this.submitListener.activity.unusedBoolean, this.submitListener.activity.renrenChecked, this.submitListener.activity.kaixinChecked);
        if (!this.submitListener.activity.isStatus) {
            return this.submitListener.activity.postComment(this.submitListener.activity.videoId, this.submitListener.activity.contentEdit.getText().toString(), this.submitListener.activity.unusedIntA, this.submitListener.activity.unusedIntB, this.submitListener.activity.isReply);
        }
        return this.submitListener.activity.postStatusComment(this.submitListener.activity.statusId, this.submitListener.activity.contentEdit.getText().toString(), this.submitListener.activity.unusedIntA, this.submitListener.activity.unusedIntB, this.submitListener.activity.isReply);
    }

    /**
     * progressBar is hidden and submitButton re-enabled before any branching, so success and error
     * alike leave the form usable again.
     */
    protected final void onPostExecute(Object arg0) {
        String result = (String) arg0;
        this.submitListener.activity.progressBar.setVisibility(View.GONE);
        this.submitListener.activity.submitButton.setClickable(true);
        if (!this.submitListener.activity.isStatus) {
            if (result.equals("true")) {
                Intent intent = new Intent("com.youku.paike.video_info_count_change");
                intent.putExtra("vid", this.submitListener.activity.videoId);
                intent.putExtra("com.youku.paike.video_info_count_change_type", "com.youku.paike.video_info_comment_add");
                this.submitListener.activity.sendBroadcast(intent);
                // With the static isFromLogin set, the video id and text are parked in
                // PaikeStrings.textB and textA and the activity finishes without a result;
                // otherwise they return through setResult with code 103.
                if (Activity_Addcomment.isFromLogin) {
                    PaikeStrings.textB = this.submitListener.activity.videoId;
                    PaikeStrings.textA = this.submitListener.activity.contentEdit.getText().toString();
                    this.submitListener.activity.finish();
                } else {
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("videoId", this.submitListener.activity.videoId);
                    returnIntent.putExtra("content", this.submitListener.activity.contentEdit.getText().toString());
                    this.submitListener.activity.setResult(103, returnIntent);
                    this.submitListener.activity.finish();
                    if (this.submitListener.activity.shouldShowAnim) {
                        this.submitListener.activity.overridePendingTransition(0, R.anim.comment_from_bottom_out);
                    }
                }
            } else {
                // 按返回的错误码反射查找对应的提示文案
                try {
                    // A result of "-12" builds the name comment_add_error_12; a non-numeric result
                    // or a missing resource throws, and the catch falls back to
                    // comment_add_error_999.
                    Field field = R.string.class.getField("comment_add_error_" + Math.abs(Integer.parseInt(result)));
                    Activity_Addcomment.showToast(this.submitListener.activity.getString(field.getInt(null)));
                } catch (Exception e) {
                    e.printStackTrace();
                    Activity_Addcomment.showToast(this.submitListener.activity.getString(R.string.comment_add_error_999));
                }
            }
        } else if (result.equals("true")) {
            // Status replies send no count broadcast; com.youku.paike.change_data_on_status_info
            // carries statusid, Comment_Add and, only when the retweet box is checked,
            // Rerweet_Add.
            Intent retIntent = new Intent();
            retIntent.putExtra("content", this.submitListener.activity.contentEdit.getText().toString());
            Intent chIntent = new Intent("com.youku.paike.change_data_on_status_info");
            chIntent.putExtra("Comment_Add", true);
            if (this.submitListener.activity.rtweetCheckBox.isChecked()) {
                chIntent.putExtra("Rerweet_Add", true);
            }
            chIntent.putExtra("statusid", this.submitListener.activity.statusId);
            this.submitListener.activity.sendBroadcast(chIntent);
            this.submitListener.activity.finish();
            if (this.submitListener.activity.shouldShowAnim) {
                this.submitListener.activity.overridePendingTransition(0, R.anim.comment_from_bottom_out);
            }
        } else {
            try {
                // Same name lookup as for comments, with the status_add_error_ prefix and
                // status_add_error_999 as fallback.
                Field field = R.string.class.getField("status_add_error_" + Math.abs(Integer.parseInt(result)));
                Activity_Addcomment.showToast(this.submitListener.activity.getString(field.getInt(null)));
            } catch (Exception e) {
                e.printStackTrace();
                Activity_Addcomment.showToast(this.submitListener.activity.getString(R.string.status_add_error_999));
            }
        }
    }

    /**
     * Disabling submitButton here keeps a second tap from starting another post until
     * onPostExecute re-enables it.
     */
    protected final void onPreExecute() {
        this.submitListener.activity.progressBar.setVisibility(View.VISIBLE);
        this.submitListener.activity.submitButton.setClickable(false);
    }
}
