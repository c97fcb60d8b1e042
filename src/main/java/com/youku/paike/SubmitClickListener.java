/*
 * Checks the repost before it is sent, running the checks in a fixed order. It starts
 * RerweetSubmitTask only when all of them pass and a user is logged in; otherwise it shows a toast
 * or opens the login screen.
 */
package com.youku.paike;

import android.content.Intent;
import android.view.View;

import com.youku.paike.util.CommonUtil;
import com.youku.paike.x86.R;

final class SubmitClickListener implements View.OnClickListener {
    final Activity_Rerweet activity;

    SubmitClickListener(Activity_Rerweet activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        // Blank text is refused only when the comment box is checked. With the box unchecked, an
        // empty repost may still be sent.
        if (this.activity.commentCheckBox.isChecked() && this.activity.contentEdit.getText().toString().trim().length() == 0) {
            Activity_Rerweet rerweet = this.activity;
            Activity_Rerweet.toast(this.activity.getString(R.string.comment_add_alert_empty));
        } else if (this.activity.contentEdit.getText().toString().length() > 300) {
            Activity_Rerweet rerweet = this.activity;
            Activity_Rerweet.toast(this.activity.getString(R.string.comment_alert_word_over));
        } else if (CommonUtil.isConnected()) {
            // A logged-out user is sent to Activity_Login, and nothing is submitted on this click.
            if (!AppConfig.getLoggedIn()) {
                Intent intent = new Intent();
                intent.setClass(this.activity, Activity_Login.class);
                this.activity.startActivity(intent);
            } else {
                new RerweetSubmitTask(this).execute(new Void[0]);
            }
        } else {
            Activity_Rerweet rerweet = this.activity;
            Activity_Rerweet.toast(this.activity.getString(R.string.none_network));
        }
    }
}
