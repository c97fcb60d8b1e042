/*
 * Empty dialog-button handler tied to Activity_Addcomment; clicking that button runs no code of
 * its own, whatever the which argument.
 */
package com.youku.paike;

import android.content.DialogInterface;

final class AddCommentQWeiboDialogCancelListener implements DialogInterface.OnClickListener {
    final Activity_Addcomment activity;

    AddCommentQWeiboDialogCancelListener(Activity_Addcomment activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface arg0, int arg1) {
    }
}
