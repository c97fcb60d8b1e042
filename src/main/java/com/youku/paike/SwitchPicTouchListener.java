/*
 * Forwards touches on this view to SwitchPicImageView receivers by broadcasting a copy under
 * RECEIVER_SWITCH_PIC_IMAGEVIEW, throttling repeats of the same action. It returns false so the
 * view's own touch handling still runs.
 */
package com.youku.paike;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

class SwitchPicTouchListener implements View.OnTouchListener {
	final Activity_AttentionVideo video;

    SwitchPicTouchListener(Activity_AttentionVideo videoView) {
    	this.video = videoView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
    	// obtain makes a copy, because the framework reuses the original event after onTouch
    	// returns.
    	MotionEvent mv = MotionEvent.obtain(event);
		// a repeated action is forwarded again only after 100 ms
		if (video.scrollState2 != mv.getAction()
				 || System.currentTimeMillis() > video.lastRefreshTime + 100) {
			// Storing the action and time before sending means the next identical action, for
			// example a MOVE 40 ms later, fails the check and is not sent.
			video.scrollState2 = mv.getAction();
			video.lastRefreshTime = System.currentTimeMillis();
			Intent intent = new Intent("RECEIVER_SWITCH_PIC_IMAGEVIEW");
			intent.putExtra(MotionEvent.class.getName(), mv);
			mv.setEdgeFlags(1987);
			video.sendBroadcast(intent);
		}
		return false;
    }
}
