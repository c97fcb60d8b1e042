/*
 * Keeps the large plane container invisible while the animation runs and makes it visible when it
 * ends; repeats change nothing.
 */
package com.youku.paike.airport;

import android.view.View;
import android.view.animation.Animation;

final class ShowViewAnimationListener implements Animation.AnimationListener {

	final Airport_Detail_Activity activity;

	ShowViewAnimationListener(Airport_Detail_Activity target) {
		activity = target;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		activity.airplaneBigContainer.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {

	}

	@Override
	public final void onAnimationStart(Animation animation) {
		activity.airplaneBigContainer.setVisibility(View.INVISIBLE);
	}
}
