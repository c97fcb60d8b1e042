/*
 * Puts the owner into refreshing mode. It first jumps or scrolls the wrapped view to its top, then
 * sets pullState to 1 and shows the header in its refreshing look. Next it tells the listener that
 * a pull started and that refreshing began, and last it scrolls the owner to its refreshing
 * position.
 */
package com.youku.paike.widget.pulltorefresh;

import android.widget.AbsListView;
import android.widget.ScrollView;

import com.youku.paike.widget.waterfall.PKWaterfallScrollView;

final class ScrollToTopRunnable implements Runnable {
	final PullToRefreshBase pullToRefreshBase;

	ScrollToTopRunnable(final PullToRefreshBase pullToRefreshBase) {
		this.pullToRefreshBase = pullToRefreshBase;
	}

	@Override
	public final void run() {
		// Lists jump straight to item 0. The waterfall view is tested before plain ScrollView
		// because PKWaterfallScrollView extends ScrollView. Any other view type is not scrolled,
		// but the refresh steps below still run.
		if (pullToRefreshBase.scrollableView instanceof AbsListView)
			((AbsListView) pullToRefreshBase.scrollableView).setSelection(0);
		else if (pullToRefreshBase.scrollableView instanceof PKWaterfallScrollView)
			((PKWaterfallScrollView) pullToRefreshBase.scrollableView).smoothScrollTo(0, 0);
		else if (pullToRefreshBase.scrollableView instanceof ScrollView)
			((ScrollView) pullToRefreshBase.scrollableView).smoothScrollTo(0, 0);
		// State 1 is set before the listeners run, so onRefreshing already sees the refreshing state.
		pullToRefreshBase.pullState = 1;
		pullToRefreshBase.headerView.showRefreshing();
		// With no listener set, the header and scroll position still change; only the
		// notifications are skipped.
		if (pullToRefreshBase.pullStateListener != null) {
			pullToRefreshBase.pullStateListener.onPullStart();
			pullToRefreshBase.pullStateListener.onRefreshing();
		}
		pullToRefreshBase.scrollToRefreshingPosition();
	}
}
