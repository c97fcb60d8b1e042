package com.youku.paike.widget.pulltorefresh;

/**
 * Pull states of PullToRefreshBase, for screens that mirror them on a header of their own. Each
 * call comes right after the widget's own header changes the same way.
 */
public interface OnPullListener {
	/** A drag moves the header, or a refresh is started from code: show the header. */
	void onPullStart();

	/** The header collapses: hide it. */
	void onPullHide();

	/** Pulled back above the release point: the pull label again (showReturningToPull). */
	void onPullRelease();

	/** Pulled past the release point (showReleaseLabel). */
	void onReleaseToRefresh();

	/** Refreshing (showRefreshing). */
	void onRefreshing();

	/** The refresh is over: the idle pull label (showPullLabel). */
	void onReset();
}
