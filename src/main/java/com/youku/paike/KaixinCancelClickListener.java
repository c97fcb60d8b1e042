/*
 * Dialog button handler for the Kaixin page that takes no action, so the binding and the page stay
 * unchanged.
 */
package com.youku.paike;

import android.content.DialogInterface;

final class KaixinCancelClickListener implements DialogInterface.OnClickListener {
    final Activity_More_Kaixin activity;

    KaixinCancelClickListener(Activity_More_Kaixin activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
