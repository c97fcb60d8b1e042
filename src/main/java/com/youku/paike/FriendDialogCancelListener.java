/*
 * Cancel button of the access-check dialog: it clears isCheckingAccess so a later AccessCheckTask
 * may start, closes the dialog and hides playerLoading.
 */
package com.youku.paike;

import android.content.DialogInterface;
import android.view.View;

final class FriendDialogCancelListener implements DialogInterface.OnClickListener {
	
	final Activity_VideoInfo activity;
	
	FriendDialogCancelListener(Activity_VideoInfo activity) {
		this.activity = activity;
	}

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    	activity.isCheckingAccess = false;
        dialog.dismiss();
        activity.playerLoading.setVisibility(View.GONE);
    }
}
