/*
 * Dialog button listener that closes its dialog whichever button is pressed and leaves the editing
 * activity's state as it was.
 */
package com.youku.paike.videolist;

import android.content.DialogInterface;

final class DismissDialogListener3 implements DialogInterface.OnClickListener {
    final Activity_VideoInfo_Editing editing;

    DismissDialogListener3(Activity_VideoInfo_Editing editing2) {
        this.editing = editing2;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
    }
}
