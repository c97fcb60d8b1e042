package com.youku.paike;

import android.view.MotionEvent;
import android.view.View;

/**
 * On the last guide page, a swipe to the left longer than minDistance (a third of the screen)
 * leaves the guide. The pager still gets every touch.
 */
final class GuideTouchListener implements View.OnTouchListener {
	final HelpViewPagerActivity activity;
	final int minDistance;

	GuideTouchListener(HelpViewPagerActivity activity, int minDistance) {
		this.activity = activity;
		this.minDistance = minDistance;
	}

	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			activity.startX = (int) event.getX();
			break;
		case MotionEvent.ACTION_UP:
			if (activity.lastPage >= activity.pageViews.size() - 1
					&& activity.startX - (int) event.getX() > minDistance) {
				activity.leaveGuide();
			}
			break;
		}
		return false;
	}
}
