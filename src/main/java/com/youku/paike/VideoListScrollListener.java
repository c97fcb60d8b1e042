/*
 * On every scroll callback it passes the position just past the last visible row to
 * loadMoreComments, so first 10 with 5 visible passes 15. Scroll-state changes are ignored.
 */
package com.youku.paike;

import android.widget.AbsListView;

final class VideoListScrollListener implements AbsListView.OnScrollListener {
	
	final Activity_VideoInfo activity;
	
	VideoListScrollListener(Activity_VideoInfo activity) {
		this.activity = activity;
	}

    public final void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        activity.loadMoreComments(firstVisibleItem + visibleItemCount);
    }
	
}
