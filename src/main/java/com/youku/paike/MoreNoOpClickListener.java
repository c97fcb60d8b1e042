/*
 * Settings-screen dialog button handler with an empty onClick, so pressing it triggers no action
 * of its own.
 */
package com.youku.paike;

import android.content.DialogInterface;

final class MoreNoOpClickListener implements DialogInterface.OnClickListener {

    final Activity_More activity;

    MoreNoOpClickListener(Activity_More activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }

}
