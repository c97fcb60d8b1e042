/*
 * Schedules the owner's resetRunnable 100 ms later, but only when the wrapped scrollable view is
 * an AbsListView that has an item long-click listener.
 */
package com.youku.paike.widget.pulltorefresh;

import android.widget.AbsListView;

final class LongClickCheckRunnable implements Runnable {
	final PullToRefreshBase pullToRefreshBase;

	LongClickCheckRunnable(final PullToRefreshBase pullToRefreshBase) {
		this.pullToRefreshBase = pullToRefreshBase;
	}

	@Override
	public final void run() {
		// For any other view type, or when no long-click listener is set, the run does nothing.
		if ((pullToRefreshBase.scrollableView instanceof AbsListView)
				&& (((AbsListView) pullToRefreshBase.scrollableView).getOnItemLongClickListener() != null))
			pullToRefreshBase.postDelayed(pullToRefreshBase.resetRunnable, 100L);
	}
}
