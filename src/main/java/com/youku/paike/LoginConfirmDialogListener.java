/*
 * Dialog button handler that leaves the QQ OAuth web view for the login confirmation screen. It
 * forwards the activity's extras and adds isNeedQQBind = true.
 */
package com.youku.paike;

import android.content.DialogInterface;
import android.content.Intent;

final class LoginConfirmDialogListener implements DialogInterface.OnClickListener {

    final ActivityQQOAuthWebView activity;
    
    LoginConfirmDialogListener(ActivityQQOAuthWebView activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(this.activity, Activity_Login_Confirm.class);
        if (this.activity.extras != null) {
            intent.putExtras(this.activity.extras);
        }
        intent.putExtra("isNeedQQBind", true);
        this.activity.startActivity(intent);
        // Finishing removes the web view from the back stack, so Back from the confirmation screen
        // does not return to it.
        this.activity.finish();
    }
    
}
