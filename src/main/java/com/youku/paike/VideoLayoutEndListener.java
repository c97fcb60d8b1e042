/*
 * When the animation it listens to ends, it replaces contentLayout's params: full width, the
 * current height, top-aligned and shifted up by 44 dp, so the layout stays moved up once the
 * animation is over.
 */
package com.youku.paike;

import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.youku.paike.util.CommonUtil;

class VideoLayoutEndListener implements Animation.AnimationListener {

	private final Activity_AttentionVideo video;

    VideoLayoutEndListener(Activity_AttentionVideo videoView) {
    	this.video = videoView;
    }


    @Override
    public void onAnimationRepeat(Animation arg0) {

    }

    @Override
    public void onAnimationStart(Animation arg0) {
    }

    @Override
    public void onAnimationEnd(Animation arg0) {
	    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
	    		ViewGroup.LayoutParams.FILL_PARENT, video.contentLayout.getHeight());
	    lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
	    // A negative margin moves the layout up; VideoLayoutStartListener sets it back to 0.
	    lp.topMargin = -CommonUtil.dpToPx(44);
	    video.contentLayout.setLayoutParams(lp);
    }
}
