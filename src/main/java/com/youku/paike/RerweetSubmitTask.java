/*
 * Posts the repost in the background and reports the result on the main thread. onPreExecute shows
 * progress and disables submit. The background step packs the six share flags into statusKind and
 * calls sendComment, which returns the string true on success or an error number otherwise. On
 * success the task broadcasts, may hand the text back with result 104, notifies status screens,
 * shows a toast and finishes. On failure the number selects an error message string.
 */
package com.youku.paike;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.youku.paike.x86.R;

import java.lang.reflect.Field;

final class RerweetSubmitTask extends AsyncTask {
    final SubmitClickListener clickListener;

    RerweetSubmitTask(SubmitClickListener submitClickListener) {
        this.clickListener = submitClickListener;
    }

    protected final Object doInBackground(Object[] params) {
        // statusKind is stored on the activity as well as passed on, so it records the share flags
        // as they stood at submit time.
        this.clickListener.activity.statusKind = Youku.combineFlags(this.clickListener.activity.sinaChecked, this.clickListener.activity.qzoneChecked, this.clickListener.activity.qweiboChecked, this.clickListener.activity.wechatChecked, this.clickListener.activity.renrenChecked, this.clickListener.activity.kaixinChecked);
        return this.clickListener.activity.sendComment(this.clickListener.activity.contentEdit.getText().toString(), this.clickListener.activity.statusKind, this.clickListener.activity.isStatus);
    }

    protected final void onPostExecute(Object result) {
        String str = (String) result;
        this.clickListener.activity.progressBar.setVisibility(View.GONE);
        // Submit is made clickable again before the outcome is handled, which undoes what
        // onPreExecute did.
        this.clickListener.activity.submitButton.setClickable(true);
        if (str.equals("true")) {
            // The broadcast carries videoId and the rerweet_add change type.
            Intent intent = new Intent("com.youku.paike.video_info_count_change");
            intent.putExtra("vid", this.clickListener.activity.videoId);
            intent.putExtra("com.youku.paike.video_info_count_change_type", "com.youku.paike.video_info_rerweet_add");
            this.clickListener.activity.sendBroadcast(intent);
            if (!TextUtils.isEmpty(this.clickListener.activity.contentEdit.getText().toString())) {
                Intent intent2 = new Intent();
                intent2.putExtra("content", this.clickListener.activity.contentEdit.getText().toString());
                // Result 104 with the content goes back only for non-status posts that also count
                // as a comment. When the screen was opened from login, the content is also stored
                // in PaikeStrings.
                if (!this.clickListener.activity.isStatus && this.clickListener.activity.commentCheckBox.isChecked()) {
                    this.clickListener.activity.setResult(104, intent2);
                    if (Activity_Rerweet.fromLogin) {
                        PaikeStrings.textB = this.clickListener.activity.videoId;
                        PaikeStrings.textA = this.clickListener.activity.contentEdit.getText().toString();
                    }
                }
            } else {
                // With no text entered, fromLogin is cleared and no result intent is set.
                Activity_Rerweet.fromLogin = false;
            }
            // Status posts also broadcast statusId with Rerweet_Add, and add Comment_Add when the
            // comment box was checked.
            if (this.clickListener.activity.isStatus) {
                Intent intent3 = new Intent("com.youku.paike.change_data_on_status_info");
                intent3.putExtra("Rerweet_Add", true);
                if (this.clickListener.activity.commentCheckBox.isChecked()) {
                    intent3.putExtra("Comment_Add", true);
                }
                intent3.putExtra("statusid", this.clickListener.activity.statusId);
                this.clickListener.activity.sendBroadcast(intent3);
            }
            Activity_Rerweet rerweet = this.clickListener.activity;
            Activity_Rerweet.toast(this.clickListener.activity.getString(R.string.status_add_success));
            // finish comes before overridePendingTransition, which only takes effect right after
            // finish or startActivity.
            this.clickListener.activity.finish();
            if (this.clickListener.activity.showAnim) {
                this.clickListener.activity.overridePendingTransition(0, R.anim.comment_from_bottom_out);
                return;
            }
            return;
        }
        try {
            // A result other than true is parsed as an integer, and its absolute value names a
            // resource field. For example, "-3" looks up R.string.status_add_error_3 by
            // reflection, and getInt(null) reads that static id.
            Field field = R.string.class.getField("status_add_error_" + Math.abs(Integer.parseInt(str)));
            Activity_Rerweet rerweet = this.clickListener.activity;
            Activity_Rerweet.toast(this.clickListener.activity.getString(field.getInt(null)));
        } catch (Exception e) {
            e.printStackTrace();
            Activity_Rerweet rerweet = this.clickListener.activity;
            Activity_Rerweet.toast(this.clickListener.activity.getString(R.string.status_add_error_999));
        }
    }

    protected final void onPreExecute() {
        this.clickListener.activity.progressBar.setVisibility(View.VISIBLE);
        this.clickListener.activity.submitButton.setClickable(false);
    }
}
