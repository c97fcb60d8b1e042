/*
 * Cancel button of the play-access dialog: it clears isVerifyingAccess so a later AccessVerifyTask
 * may start, then closes the dialog.
 */
package com.youku.paike;

import android.content.DialogInterface;

final class PlayDialogCancelListener implements DialogInterface.OnClickListener {
	
	final Activity_VideoInfo activity;
	
	PlayDialogCancelListener(Activity_VideoInfo activity) {
		this.activity = activity;
	}

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    	activity.isVerifyingAccess = false;
        dialog.dismiss();
    }
}
