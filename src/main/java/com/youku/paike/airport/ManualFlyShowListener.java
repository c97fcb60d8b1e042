/*
 * When the show animation ends, this makes bigAircraftBottom visible, schedules promptTask on
 * promptLayout, and then sets up gesture detection and starts the fly controller.
 */
package com.youku.paike.airport;

import android.view.View;
import android.view.animation.Animation;

/**
 * 飞机显示动画，结束后显示飞机并延时执行提示任务
 */
final class ManualFlyShowListener implements Animation.AnimationListener {

	final Airport_ManualFly_Activity activity;

	ManualFlyShowListener(Airport_ManualFly_Activity activity) {
		this.activity = activity;
	}

	public final void onAnimationEnd(Animation animation) {
		activity.bigAircraftBottom.setVisibility(View.VISIBLE);
		// The prompt appears only if the task is still posted after 3000 ms; ManualFlyHideTask
		// removes it with removeCallbacks.
		activity.promptLayout.postDelayed(activity.promptTask, 3000L);
		Airport_ManualFly_Activity.initGestureDetector(activity);
		Airport_ManualFly_Activity.startFlyController(activity);
	}
	
	public final void onAnimationRepeat(Animation animation) {
	}

	public final void onAnimationStart(Animation animation) {
	}
}
