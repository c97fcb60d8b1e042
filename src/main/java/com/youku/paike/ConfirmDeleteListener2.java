/*
 * Confirms a delete by closing the dialog and sending message 6, which makes CommentHandler2 start
 * deleting the comment at selectedPosition.
 */
package com.youku.paike;

import android.content.DialogInterface;

final class ConfirmDeleteListener2 implements DialogInterface.OnClickListener {
    final Activity_Message_Comment activity;

    ConfirmDeleteListener2(Activity_Message_Comment activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface arg0, int arg1) {
        arg0.dismiss();
        this.activity.handler.sendEmptyMessage(6);
    }
}
