/*
 * Listener for the hint animation: at its start it schedules promptTask on bigAircraft for three
 * seconds later, and at its end it hides promptLayout.
 */
package com.youku.paike.airport;

import android.view.View;
import android.view.animation.Animation;

/**
 * 提示语动画，结束后消失。开始时延时执行提示任务
 */
final class PickupHintListener implements Animation.AnimationListener {

	final Airport_Pickup_Activity activity;

	PickupHintListener(Airport_Pickup_Activity activity) {
		this.activity = activity;
	}

	public final void onAnimationEnd(Animation animation) {
		activity.promptLayout.setVisibility(View.INVISIBLE);
	}

	public final void onAnimationRepeat(Animation animation) {
	}

	public final void onAnimationStart(Animation animation) {
		// PickupButtonClickListener cancels this post with removeCallbacks if the aircraft is
		// tapped first.
		activity.bigAircraft.postDelayed(activity.promptTask, 3000L);
	}
}
