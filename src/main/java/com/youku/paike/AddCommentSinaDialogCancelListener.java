/*
 * Empty dialog-button handler tied to Activity_Addcomment; clicking that button runs no code of
 * its own here.
 */
package com.youku.paike;

import android.content.DialogInterface;

final class AddCommentSinaDialogCancelListener implements DialogInterface.OnClickListener {
    final Activity_Addcomment activity;

    AddCommentSinaDialogCancelListener(Activity_Addcomment activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface arg0, int arg1) {
    }
}
