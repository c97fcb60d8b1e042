/*
 * Dialog confirm button that shows the comment loading indicator and deletes the comment at
 * selectedCommentPosition through Activity_VideoInfo.deleteComment.
 */
package com.youku.paike;

import android.content.DialogInterface;
import android.view.View;

final class VideoInfoDialogConfirmListener implements DialogInterface.OnClickListener {
	final Activity_VideoInfo activity;

	VideoInfoDialogConfirmListener(final Activity_VideoInfo activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		this.activity.commentLoading.setVisibility(View.VISIBLE);
		Activity_VideoInfo.deleteComment(this.activity,
				this.activity.selectedCommentPosition);
	}
};
