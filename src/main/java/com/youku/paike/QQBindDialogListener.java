/*
 * Handles the dialog button that moves from QQ OAuth to registration confirmation, asking for QQ
 * binding on the way.
 */
package com.youku.paike;

import android.content.DialogInterface;
import android.content.Intent;

final class QQBindDialogListener implements DialogInterface.OnClickListener {

    final ActivityQQOAuthWebView activity;

    QQBindDialogListener(ActivityQQOAuthWebView activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        Intent i = new Intent(activity, Activity_Register_Confirm.class);
        // When the OAuth screen has extras, they are all forwarded. Without them, only the
        // isNeedQQBind flag is sent.
        if (activity.extras != null) {
            i.putExtras(activity.extras);
        }
        i.putExtra("isNeedQQBind", true);
        activity.startActivity(i);
        // The OAuth web view is finished, so going back from the confirmation screen does not
        // return to it.
        activity.finish();
    }
}
