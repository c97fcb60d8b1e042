/*
 * Confirm button for deleting the status: it dismisses the dialog, then posts 206 to dataHandler,
 * and VideoInfoHandler2 handles that code by opening a progress dialog and calling deleteStatus.
 */
package com.youku.paike;

import android.content.DialogInterface;

final class DeleteDynamicConfirmListener implements DialogInterface.OnClickListener {
	
	final Activity_VideoInfo activity;
	
	DeleteDynamicConfirmListener(Activity_VideoInfo activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.dataHandler.sendEmptyMessage(206);
	}

}
