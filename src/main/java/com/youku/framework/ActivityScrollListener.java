/*
 * Passes each list scroll-state change to BaseActivity.setScrollState, which stops thumbnail
 * loading during a fling and refreshes the rows when it ends; per-frame scroll events are ignored.
 */
package com.youku.framework;

import android.widget.AbsListView;

/** 
 * BaseActivity中初始化滑动监听器，后期用于getView加载图片
 */ 

final class ActivityScrollListener implements AbsListView.OnScrollListener {
	final BaseActivity activity;
	
	ActivityScrollListener(BaseActivity a) {
		this.activity = a; 
	}
	
	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}
	
	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		activity.setScrollState(scrollState);
	}
}
