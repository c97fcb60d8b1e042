/*
 * Keeps the green oil gauge image invisible from the start of the animation it listens to and
 * after that animation ends; repeats change nothing.
 */
package com.youku.paike.airport;

import android.view.View;
import android.view.animation.Animation;

final class HideViewAnimationListener implements Animation.AnimationListener {

	final Airport_Detail_Activity activity;

	HideViewAnimationListener(Airport_Detail_Activity target) {
		activity = target;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		activity.oilGaugeGreenImage.setVisibility(View.INVISIBLE);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {

	}

	@Override
	public final void onAnimationStart(Animation animation) {
		activity.oilGaugeGreenImage.setVisibility(View.INVISIBLE);
	}
}
