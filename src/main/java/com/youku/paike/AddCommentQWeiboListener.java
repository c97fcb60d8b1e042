/*
 * Dialog button handler that starts ActivityQWeiboWebView from Activity_Addcomment with
 * isFromSetting set to true; the intent names the class through the application context, and no
 * result is awaited.
 */
package com.youku.paike;

import android.content.DialogInterface;
import android.content.Intent;

final class AddCommentQWeiboListener implements DialogInterface.OnClickListener {
    final Activity_Addcomment activity;

    AddCommentQWeiboListener(Activity_Addcomment activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(this.activity.getApplicationContext(), ActivityQWeiboWebView.class);
        intent.putExtra("isFromSetting", true);
        this.activity.startActivity(intent);
    }
}
