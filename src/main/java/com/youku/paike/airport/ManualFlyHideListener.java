/*
 * When the aircraft's hide animation ends, this makes bigAircraftBottom invisible, removes its
 * animation and then calls flyAircraftAway to start the next stage.
 */
package com.youku.paike.airport;

import android.view.View;
import android.view.animation.Animation;

/**
 * 飞机隐藏动画，结束后隐藏飞机并清除动画
 */
final class ManualFlyHideListener implements Animation.AnimationListener {
	final Airport_ManualFly_Activity activity;

	ManualFlyHideListener(Airport_ManualFly_Activity activity) {
		this.activity = activity;
	}

	public final void onAnimationEnd(Animation animation) {
		activity.bigAircraftBottom.setVisibility(View.INVISIBLE);
		// The view is hidden before its animation is cleared, so it does not flash back at its
		// untranslated position.
		activity.bigAircraftBottom.clearAnimation();
	
		Airport_ManualFly_Activity.flyAircraftAway(activity);
	}

	public final void onAnimationRepeat(Animation animation) {
	}

	public final void onAnimationStart(Animation animation) {
	}
}
