/*
 * Dialog button handler that starts Activity_Login_Sina from Activity_Addcomment with
 * isFromSetting set to true; the intent names the class through the application context, and no
 * result is awaited.
 */
package com.youku.paike;

import android.content.DialogInterface;
import android.content.Intent;

final class AddCommentSinaLoginListener implements DialogInterface.OnClickListener {
    final Activity_Addcomment activity;

    AddCommentSinaLoginListener(Activity_Addcomment activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface arg0, int arg1) {
        Intent intent = new Intent(this.activity.getApplicationContext(), Activity_Login_Sina.class);
        intent.putExtra("isFromSetting", true);
        this.activity.startActivity(intent);
    }
}
