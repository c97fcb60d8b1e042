/*
 * Confirm button of a binding prompt. It opens ActivityRenren with isFromSetting set to true,
 * building the intent from the application context and starting it from the activity.
 */
package com.youku.paike;

import android.content.DialogInterface;
import android.content.Intent;

import com.youku.paike.renren.ActivityRenren;

final class RenrenBindSureListener implements DialogInterface.OnClickListener {
    final Activity_Rerweet activity;

    RenrenBindSureListener(Activity_Rerweet activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        Intent intent = new Intent(this.activity.getApplicationContext(), ActivityRenren.class);
        intent.putExtra("isFromSetting", true);
        this.activity.startActivity(intent);
    }
}
