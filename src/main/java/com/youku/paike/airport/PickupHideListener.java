package com.youku.paike.airport;

import android.view.View;
import android.view.animation.Animation;

/**
 * 飞机被点击后的隐藏动画，结束后隐藏小飞机布局
 */
final class PickupHideListener implements Animation.AnimationListener {
	final Airport_Pickup_Activity activity;

	PickupHideListener(Airport_Pickup_Activity activity) {
		this.activity = activity;
	}

	public final void onAnimationEnd(Animation animation) {
		// Runs when the hide animation ends. The small aircraft layout is hidden before
		// dropBigAircraft runs.
		activity.smallAircraftLayout.setVisibility(View.INVISIBLE);
		Airport_Pickup_Activity.dropBigAircraft(activity);
	}

	public final void onAnimationRepeat(Animation animation) {
	}

	public final void onAnimationStart(Animation animation) {
	}
}
