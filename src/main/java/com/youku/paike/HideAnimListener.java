/*
 * Once the hide animation ends, pins the square page's tab bar to the top of its parent with a top
 * margin of minus 44dp, so the layout itself keeps the bar shifted up; ShowAnimListener sets the
 * margin back to 0.
 */
package com.youku.paike;

import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.youku.paike.util.CommonUtil;

final class HideAnimListener implements Animation.AnimationListener {
	final Activity_Square activity;

	HideAnimListener(final Activity_Square activity) {
		this.activity = activity;
	}

	public final void onAnimationEnd(Animation animation) {
		// Reuses the bar's current height so only its vertical position changes, not its size.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, this.activity.tabBar.getHeight());
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params.topMargin = -CommonUtil.dpToPx(44.0F);
		this.activity.tabBar.setLayoutParams(params);
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	public final void onAnimationRepeat(Animation animation) {
	}
};
