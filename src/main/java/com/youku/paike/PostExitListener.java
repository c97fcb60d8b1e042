/*
 * Dialog button handler that first dismisses the dialog and then finishes the post screen.
 */
package com.youku.paike;

import android.content.DialogInterface;

final class PostExitListener implements DialogInterface.OnClickListener {

    final ActivityPost activity;

    PostExitListener(ActivityPost activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }

}
