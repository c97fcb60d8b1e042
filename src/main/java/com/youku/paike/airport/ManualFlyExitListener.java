/*
 * Animation listener that, when its animation ends, closes the manual-fly activity and starts
 * Airport_Main_Activity from that activity's application context.
 */
package com.youku.paike.airport;

import android.content.Intent;
import android.view.animation.Animation;

/**
 * 动画结束后关闭当前页面并启动机场主页面
 */
final class ManualFlyExitListener implements Animation.AnimationListener {

	final Airport_ManualFly_Activity activity;

	ManualFlyExitListener(Airport_ManualFly_Activity activity) {
		this.activity = activity;
	}

	public final void onAnimationEnd(Animation animation) {
		activity.finish();
		
		Intent intent = new Intent(activity.getApplicationContext(), Airport_Main_Activity.class);
		activity.startActivity(intent);
		// Passing 0 for both transitions turns off the default activity switch animation, so the
		// main screen appears at once.
		activity.overridePendingTransition(0, 0);
	}

	public final void onAnimationRepeat(Animation animation) {
	}

	public final void onAnimationStart(Animation animation) {
	}
}
