/*
 * Only closes the dialog it is attached to. Unlike ConfirmDeleteListener2, it sends no message, so
 * no delete starts.
 */
package com.youku.paike;

import android.content.DialogInterface;

final class DismissClickListener2 implements DialogInterface.OnClickListener {
    final Activity_Message_Comment activity;

    DismissClickListener2(Activity_Message_Comment activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface arg0, int arg1) {
        arg0.dismiss();
    }
}
