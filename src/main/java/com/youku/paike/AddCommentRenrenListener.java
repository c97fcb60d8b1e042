/*
 * Dialog button handler that starts ActivityRenren from the renren package with isFromSetting set
 * to true; the intent names the class through the application context, and no result is awaited.
 */
package com.youku.paike;

import android.content.DialogInterface;
import android.content.Intent;

import com.youku.paike.renren.ActivityRenren;

final class AddCommentRenrenListener implements DialogInterface.OnClickListener {
    final Activity_Addcomment activity;

    AddCommentRenrenListener(Activity_Addcomment activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface arg0, int arg1) {
        Intent intent = new Intent(this.activity.getApplicationContext(), ActivityRenren.class);
        intent.putExtra("isFromSetting", true);
        this.activity.startActivity(intent);
    }
}
