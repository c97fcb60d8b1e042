/*
 * Passes every touch on its view to noRelateText's onTouchEvent and returns true, so the touched
 * view's own onTouchEvent is skipped.
 */
package com.youku.paike;

import android.view.MotionEvent;
import android.view.View;

class TouchForwardListener implements View.OnTouchListener {
	private final Activity_AttentionVideo video;

    TouchForwardListener(Activity_AttentionVideo videoView) {
    	this.video = videoView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
    	video.noRelateText.onTouchEvent(event);
    	return true;
    }
}
