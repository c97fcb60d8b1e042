/*
 * Confirm button of a binding prompt. It opens Activity_Login_Sina with isFromSetting set to true,
 * building the intent from the application context.
 */
package com.youku.paike;

import android.content.DialogInterface;
import android.content.Intent;

final class SinaBindSureListener implements DialogInterface.OnClickListener {
    final Activity_Rerweet activity;

    SinaBindSureListener(Activity_Rerweet activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        Intent intent = new Intent(this.activity.getApplicationContext(), Activity_Login_Sina.class);
        intent.putExtra("isFromSetting", true);
        this.activity.startActivity(intent);
    }
}
