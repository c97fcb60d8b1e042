/*
 * Counterpart of VideoLayoutEndListener: when the animation starts, it resets contentLayout to
 * full width, its current height, top-aligned with a top margin of 0.
 */
package com.youku.paike;

import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

class VideoLayoutStartListener implements Animation.AnimationListener {
	final Activity_AttentionVideo video;

    VideoLayoutStartListener(Activity_AttentionVideo attentionVideo) {
    	this.video = attentionVideo;
    }

    @Override
    public void onAnimationEnd(Animation arg0) {
    }

    @Override
    public void onAnimationRepeat(Animation arg0) {
    }

    @Override
    public void onAnimationStart(Animation arg0) {
	    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
	    		ViewGroup.LayoutParams.FILL_PARENT, video.contentLayout.getHeight());
	    lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
	    // Resetting the margin at start, not at end, puts the layout back at its rest position
	    // before the animation plays.
	    lp.topMargin = 0;
	    video.contentLayout.setLayoutParams(lp);
    }
}
