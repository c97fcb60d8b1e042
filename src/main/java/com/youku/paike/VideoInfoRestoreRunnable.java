/*
 * Posted with a 200 ms delay by VideoInfoPlayerListener.show to put back the comment list state
 * that hide saved.
 */
package com.youku.paike;

final class VideoInfoRestoreRunnable implements Runnable {
	final VideoInfoPlayerListener playerListener;

	VideoInfoRestoreRunnable(final VideoInfoPlayerListener playerListener) {
		this.playerListener = playerListener;
	}

	public final void run() {
		// Acts only if isLoadingDetail is still set; a hide() in the meantime clears it, and then
		// nothing changes. It copies commentPageCount into index and commentPageIndex into
		// position, refreshes the list and the empty-comments view, and clears the flag so it runs
		// once.
		if (this.playerListener.activity.isLoadingDetail) {
			this.playerListener.activity.commentList.index = this.playerListener.activity.commentPageCount;
			this.playerListener.activity.commentList.position = this.playerListener.activity.commentPageIndex;
			this.playerListener.activity.commentAdapter.notifyDataSetChanged();
			this.playerListener.activity.updateNoCommentView();
			this.playerListener.activity.isLoadingDetail = false;
		}
	}
};
