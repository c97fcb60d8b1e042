/*
 * Scroll listener for ActivityTest. When scrolling stops, it gives the video view focus, redraws
 * the list and wakes any threads waiting on the list's monitor. It then sets a transparent
 * background on the video view and makes it lay out and redraw. Per-frame scroll events are
 * ignored.
 */
package com.youku.framework;

import android.widget.AbsListView;

import com.youku.paike.x86.R;

/** 
 * ActivityTest滑动监听器
 */ 

final class ScrollFocusListener implements AbsListView.OnScrollListener {
	final ActivityTest activity;
	
	ScrollFocusListener(ActivityTest a) {
		this.activity = a;
	}
	
	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE) {
			// 滚动停止时让视频视图重新获得焦点并刷新
	        activity.videoView.setFocusable(true);
	        activity.videoView.setFocusableInTouchMode(true);
	        activity.videoView.requestFocus();//请求焦点
	        activity.listView2.invalidate(); // 重画此视图及其子
	        // notifyAll must run while holding the list's monitor, or it throws
	        // IllegalMonitorStateException.
	        synchronized (activity.listView2) {
	            activity.listView2.notifyAll(); // 唤醒在此对象监视器上等待的所有线程
	        }
	        activity.videoView.setBackgroundResource(R.drawable.transparent_bg); // 设置透明背景
	        activity.videoView.requestLayout();
	        activity.videoView.forceLayout();
	        activity.videoView.invalidate(); // 重画此视图 
		}
		
	}
}
