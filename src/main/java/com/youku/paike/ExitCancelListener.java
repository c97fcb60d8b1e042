/*
 * Dialog button listener whose onClick is empty, so pressing that button runs none of its own
 * code.
 */
package com.youku.paike;

import android.content.DialogInterface;

final class ExitCancelListener implements DialogInterface.OnClickListener {

    final Activity_Rerweet activity;

    ExitCancelListener(Activity_Rerweet activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
    }
}
