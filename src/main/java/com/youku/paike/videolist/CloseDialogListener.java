/*
 * Dialog button handler that dismisses the dialog on any click, whichever button was pressed, and
 * holds the owning fragment.
 */
package com.youku.paike.videolist;

import android.content.DialogInterface;

final class CloseDialogListener implements DialogInterface.OnClickListener {

    final VideoListFragment owner;

    CloseDialogListener(VideoListFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
