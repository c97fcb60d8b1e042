/*
 * Opens Activity_Contact for a result under request code 10001, so the activity's onActivityResult
 * must check for that same code to receive the reply.
 */
package com.youku.paike;

import android.content.Intent;
import android.view.View;

final class AddCommentContactPickListener implements View.OnClickListener {
    final Activity_Addcomment activity;

    AddCommentContactPickListener(Activity_Addcomment activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(this.activity, Activity_Contact.class);
        this.activity.startActivityForResult(intent, 10001);
    }
}
