/*
 * Confirm button of a binding prompt. It opens ActivityQQOAuthWebView with isFromSetting set to
 * true, building the intent from the application context.
 */
package com.youku.paike;

import android.content.DialogInterface;
import android.content.Intent;

final class QzoneBindSureListener implements DialogInterface.OnClickListener {
    final Activity_Rerweet activity;

    QzoneBindSureListener(Activity_Rerweet activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        Intent intent = new Intent(this.activity.getApplicationContext(), ActivityQQOAuthWebView.class);
        intent.putExtra("isFromSetting", true);
        this.activity.startActivity(intent);
    }
}
