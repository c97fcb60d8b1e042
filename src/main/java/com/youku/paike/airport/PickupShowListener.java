package com.youku.paike.airport;

import android.view.View;
import android.view.animation.Animation;

/**
 * 飞机显示动画，显示后填加点击事件
 */
final class PickupShowListener implements Animation.AnimationListener {

	final Airport_Pickup_Activity activity;

	PickupShowListener(Airport_Pickup_Activity activity) {
		this.activity = activity;
	}

	public final void onAnimationEnd(Animation animation) {
		activity.bigAircraft.setVisibility(View.VISIBLE);
		// The click handler is attached when the show animation ends, before shakeBigAircraft runs.
		// PickupButtonClickListener later turns clicking off again.
		activity.bigAircraft.setOnClickListener(activity.clickListener);
		Airport_Pickup_Activity.shakeBigAircraft(activity);
	}

	public final void onAnimationRepeat(Animation animation) {
	}

	public final void onAnimationStart(Animation animation) {
	}
}
