/*
 * Closes a dialog on the mention screen without sending a handler message, so selectedIndex and
 * the list stay as they are.
 */
package com.youku.paike;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    final Activity_Message_At activity;

    DismissDialogListener(Activity_Message_At activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Nothing is deleted.
        dialog.dismiss();
    }
}
