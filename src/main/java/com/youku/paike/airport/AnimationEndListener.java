/*
 * Chains the gauge animations of Airport_Detail_Activity. The green gauge image is hidden while
 * the listened animation runs. When it ends, the image is shown again, prepareGaugeAnimation runs
 * and the flash image starts fadeInAnimation.
 */
package com.youku.paike.airport;

import android.view.View;
import android.view.animation.Animation;

final class AnimationEndListener implements Animation.AnimationListener {

	final Airport_Detail_Activity activity;
	
	AnimationEndListener(Airport_Detail_Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		activity.oilGaugeGreenImage.setVisibility(View.VISIBLE);
		activity.prepareGaugeAnimation();
		activity.oilGaugeFlashImage.startAnimation(activity.fadeInAnimation);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		activity.oilGaugeGreenImage.setVisibility(View.INVISIBLE);
	}
}
