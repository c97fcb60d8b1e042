/*
 * Cancels a press in progress: it marks the owner's touch as consumed, builds an ACTION_CANCEL
 * event from the owner's stored pendingDownEvent, and passes that event to
 * dispatchTouchEventToSuper.
 */
package com.youku.paike.widget.pulltorefresh;

import android.view.MotionEvent;
import android.view.ViewConfiguration;

final class CancelPressRunnable implements Runnable {
	final PullToRefreshBase pullToRefreshBase;

	CancelPressRunnable(final PullToRefreshBase pullToRefreshBase) {
		this.pullToRefreshBase = pullToRefreshBase;
	}

	@Override
	public final void run() {
		PullToRefreshBase.markTouchConsumed(pullToRefreshBase);
		// Keeps the down time, position and meta state of the stored down event but moves the time
		// one long-press timeout later, e.g. 1000 plus a 500 ms timeout gives 1500;
		// pendingDownEvent must be non-null when this runs.
		MotionEvent event = MotionEvent.obtain(pullToRefreshBase.pendingDownEvent.getDownTime(),
				pullToRefreshBase.pendingDownEvent.getEventTime() + ViewConfiguration.getLongPressTimeout(),
				MotionEvent.ACTION_CANCEL, pullToRefreshBase.pendingDownEvent.getX(),
				pullToRefreshBase.pendingDownEvent.getY(), pullToRefreshBase.pendingDownEvent.getMetaState());
		PullToRefreshBase.dispatchTouchEventToSuper(pullToRefreshBase, event);
	}
}
