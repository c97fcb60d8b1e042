/*
 * Passes touch events on as RECEIVER_SWITCH_PIC_IMAGEVIEW broadcasts, but only when the action
 * changes or 100ms have passed.
 */
package com.youku.paike;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

final class MineTouchBroadcastListener implements View.OnTouchListener {

	final Activity_Space_Mine_New activity;

	MineTouchBroadcastListener(Activity_Space_Mine_New activity) {
		this.activity = activity;
	}

	public final boolean onTouch(View v, MotionEvent event) {
		MotionEvent me = MotionEvent.obtain(event);
		// The throttle: a second ACTION_MOVE 50ms after the last broadcast is dropped. An
		// ACTION_UP at that same moment is still sent, because the action differs.
		if (activity.pendingState != me.getAction() || System.currentTimeMillis() > activity.lastRefreshTime + 100) {
			activity.pendingState = me.getAction();
			activity.lastRefreshTime = System.currentTimeMillis();
			Intent i = new Intent("RECEIVER_SWITCH_PIC_IMAGEVIEW");
			i.putExtra(MotionEvent.class.getName(), me);
			me.setEdgeFlags(1987);
			activity.sendBroadcast(i);
		}
		// Returning false leaves the event unconsumed, so the view still handles the touch as
		// usual.
		return false;
	}
}
