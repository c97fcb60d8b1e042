/*
 * Confirm button for deleting the video: it dismisses the dialog, then posts 203 to dataHandler,
 * and VideoInfoHandler2 handles that code by opening a progress dialog and calling deleteVideo.
 */
package com.youku.paike;

import android.content.DialogInterface;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
	
	final Activity_VideoInfo activity;
	
	DeleteConfirmListener(Activity_VideoInfo activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.dataHandler.sendEmptyMessage(203);
	}

}
