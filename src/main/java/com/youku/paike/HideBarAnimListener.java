/*
 * Pins topView above the screen once its hide animation ends, by giving it real layout params.
 */
package com.youku.paike;

import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.youku.paike.util.CommonUtil;

final class HideBarAnimListener implements Animation.AnimationListener {
	final Activity_Message activity;

	HideBarAnimListener(Activity_Message activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	/**
	 * A -44dp top margin keeps the bar hidden once the animation stops applying.
	 */
	@Override
	public final void onAnimationEnd(Animation animation) {
		// Fresh params replace whatever rules the layout gave the bar, so only ALIGN_PARENT_TOP,
		// its current height and the negative margin remain.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, this.activity.topView.getHeight());
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params.topMargin = -CommonUtil.dpToPx(44.0F);
		this.activity.topView.setLayoutParams(params);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}
}
