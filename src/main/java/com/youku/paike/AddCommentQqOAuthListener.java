/*
 * Dialog button handler that starts ActivityQQOAuthWebView from Activity_Addcomment with
 * isFromSetting set to true; the intent names the class through the application context, and no
 * result is awaited.
 */
package com.youku.paike;

import android.content.DialogInterface;
import android.content.Intent;

final class AddCommentQqOAuthListener implements DialogInterface.OnClickListener {
    final Activity_Addcomment activity;

    AddCommentQqOAuthListener(Activity_Addcomment activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface arg0, int arg1) {
        Intent intent = new Intent(this.activity.getApplicationContext(), ActivityQQOAuthWebView.class);
        intent.putExtra("isFromSetting", true);
        this.activity.startActivity(intent);
    }
}
