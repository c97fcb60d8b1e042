/*
 * Posted with a 1000 ms delay by VideoInfoPlayerListener.show; re-enables pull-to-refresh only if
 * isLoadingMore is still set, which isFullScreen clears.
 */
package com.youku.paike;

final class VideoInfoControlsRunnable implements Runnable {
	final VideoInfoPlayerListener playerListener;

	VideoInfoControlsRunnable(final VideoInfoPlayerListener playerListener) {
		this.playerListener = playerListener;
	}

	public final void run() {
		if (this.playerListener.activity.isLoadingMore) {
			this.playerListener.activity.pullRefreshList.setPullToRefreshEnabled(true);
		}
	}
};
