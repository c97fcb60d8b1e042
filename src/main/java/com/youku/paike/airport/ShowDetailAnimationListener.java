/*
 * Hides the large plane container when the animation starts and again when it ends; at the end it
 * also shows the bottom start image and begins video playback.
 */
package com.youku.paike.airport;

import android.view.View;
import android.view.animation.Animation;

final class ShowDetailAnimationListener implements Animation.AnimationListener {

	final Airport_Detail_Activity activity;

	ShowDetailAnimationListener(Airport_Detail_Activity target) {
		activity = target;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		activity.airplaneBigContainer.setVisibility(View.GONE);
		activity.bottomStartImage.setVisibility(View.VISIBLE);

		// Any exception thrown by playVideo is caught, and the activity is finished.
		try {
			activity.playVideo();
		} catch (Exception e) {
			activity.finish();
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {

	}

	@Override
	public final void onAnimationStart(Animation animation) {
		activity.airplaneBigContainer.setVisibility(View.GONE);
	}
}
