package com.youku.paike;

import android.content.DialogInterface;

/**
 * Button listener that changes no activity state; closing is left to the dialog itself.
 */
final class CancelDialogClickListener2 implements DialogInterface.OnClickListener {

    final Activity_More_Tudou activity;

    /**
     * Constructs a new {@link CancelDialogClickListener2}.
     */
    CancelDialogClickListener2(Activity_More_Tudou activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Nothing to do; the dialog just closes.
    }

}
