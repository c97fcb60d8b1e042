/*
 * As the show animation starts, resets the tab bar's top margin to 0 while keeping it aligned to
 * the parent's top, undoing the minus 44dp margin HideAnimListener sets.
 */
package com.youku.paike;

import android.view.animation.Animation;
import android.widget.RelativeLayout;

final class ShowAnimListener implements Animation.AnimationListener {
	final Activity_Square activity;

	ShowAnimListener(final Activity_Square activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, this.activity.tabBar.getHeight());
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// Done at the start rather than the end so the bar is back in place while it animates in.
		params.topMargin = 0;
		this.activity.tabBar.setLayoutParams(params);
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}
};
