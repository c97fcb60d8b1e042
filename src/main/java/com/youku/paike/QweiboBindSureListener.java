/*
 * Confirm button of a binding prompt. It builds an intent for ActivityQWeiboWebView from the
 * application context, sets isFromSetting to true and starts it from the activity.
 */
package com.youku.paike;

import android.content.DialogInterface;
import android.content.Intent;

final class QweiboBindSureListener implements DialogInterface.OnClickListener {
    final Activity_Rerweet activity;

    QweiboBindSureListener(Activity_Rerweet activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        Intent intent = new Intent(this.activity.getApplicationContext(), ActivityQWeiboWebView.class);
        intent.putExtra("isFromSetting", true);
        this.activity.startActivity(intent);
    }
}
