/*
 * Empty dialog-button handler tied to Activity_Addcomment; clicking the button it is set on runs
 * no code of its own here.
 */
package com.youku.paike;

import android.content.DialogInterface;

final class AddCommentCancelDialogListener implements DialogInterface.OnClickListener {
    final Activity_Addcomment activity;

    AddCommentCancelDialogListener(Activity_Addcomment activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
    }
}
