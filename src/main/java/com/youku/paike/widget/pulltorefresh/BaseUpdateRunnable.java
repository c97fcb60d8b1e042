package com.youku.paike.widget.pulltorefresh;

/**
 * Defers a call to onRefreshComplete until whoever runs this executes it.
 */
final class BaseUpdateRunnable implements Runnable {
	final PullToRefreshBase pullToRefreshBase;

	BaseUpdateRunnable(final PullToRefreshBase pullToRefreshBase) {
		this.pullToRefreshBase = pullToRefreshBase;
	}

	@Override
	public final void run() {
		this.pullToRefreshBase.onRefreshComplete();
	}
}
