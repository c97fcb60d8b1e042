/*
 * Dismiss button of the play-access dialog: it closes the dialog and clears isVerifyingAccess, the
 * same end state as the cancel listener.
 */
package com.youku.paike;

import android.content.DialogInterface;

final class PlayDialogDismissListener implements DialogInterface.OnClickListener {
	
	final Activity_VideoInfo activity;
	
	PlayDialogDismissListener(Activity_VideoInfo activity) {
		this.activity = activity;
	}

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.isVerifyingAccess = false;
    }
    
}
