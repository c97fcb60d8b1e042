/*
 * Starts the next page load only when none is running. activity.loading blocks repeats until
 * ItemLoadHandler clears it, and page is incremented before the call, so from page 1 it requests
 * page 2.
 */
package com.youku.paike.widget.waterfall;

/**
 * 加载下一页的触发器
 *
 */
final class LoadMoreTrigger implements LoadMoreListener {

	final PKWaterfallActivity activity;

	LoadMoreTrigger(final PKWaterfallActivity wfActivity) {
		activity = wfActivity;
	}

	@Override
	public final void onLoadMore() {
		if (!activity.loading) {
			activity.loading = true;
			// 开始加载下一页
			activity.loadPage(++activity.page);
		}
	}
}
