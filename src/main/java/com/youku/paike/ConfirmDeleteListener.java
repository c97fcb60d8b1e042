package com.youku.paike;

import android.content.DialogInterface;

final class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    final Activity_Message_At activity;

    ConfirmDeleteListener(Activity_Message_At activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The deletion runs in the handler's message 6, on the row saved in selectedIndex.
        this.activity.handler.sendEmptyMessage(6);
    }
}
