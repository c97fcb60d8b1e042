/*
 * Dismiss button of the access-check dialog: it closes the dialog, then clears isCheckingAccess
 * and hides playerLoading, leaving the same end state as the cancel listener.
 */
package com.youku.paike;

import android.content.DialogInterface;
import android.view.View;

final class FriendDialogDismissListener implements
			DialogInterface.OnClickListener {
	
	final Activity_VideoInfo activity;
	
	FriendDialogDismissListener(Activity_VideoInfo activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.isCheckingAccess = false;
		activity.playerLoading.setVisibility(View.GONE);
	}
}
