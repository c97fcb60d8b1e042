/*
 * Listener for the oil gauge flash animation: the flash image is hidden when the animation starts
 * and when it ends, and 300 ms after the end a FirstAnimationRunnable starts the fade-out
 * animation on it.
 */
package com.youku.paike.airport;

import android.view.View;
import android.view.animation.Animation;

final class FirstAnimationListener implements Animation.AnimationListener {

	final Airport_Detail_Activity activity;

	FirstAnimationListener(Airport_Detail_Activity target) {
		activity = target;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {

		activity.oilGaugeFlashImage.setVisibility(View.INVISIBLE);
		activity.layoutHandler.postDelayed(new FirstAnimationRunnable(this), 300);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {

	}

	@Override
	public final void onAnimationStart(Animation animation) {

		activity.oilGaugeFlashImage.setVisibility(View.INVISIBLE);
	}
}
