/*
 * Sets the message top bar back at the top of its parent when the show animation starts. The end
 * and repeat callbacks do nothing.
 */
package com.youku.paike;

import android.view.animation.Animation;
import android.widget.RelativeLayout;

final class ShowBarAnimListener implements Animation.AnimationListener {
	final Activity_Message activity;

	ShowBarAnimListener(Activity_Message activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		// The bar goes back to its place before it slides in.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, this.activity.topView.getHeight());
		// New params keep the bar's current height with a zero top margin, replacing any margin or
		// rules it had before.
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params.topMargin = 0;
		this.activity.topView.setLayoutParams(params);
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}
}
