/*
 * Deferred step posted by RepeatAnimationListener that restarts the activity's fade-in animation
 * on the oil gauge flash image.
 */
package com.youku.paike.airport;

final class RepeatAnimationRunnable implements Runnable {

	final RepeatAnimationListener listener;

	RepeatAnimationRunnable(RepeatAnimationListener target) {
		listener = target;
	}

	@Override
	public final void run() {
		listener.activity.oilGaugeFlashImage.startAnimation(listener.activity.fadeInAnimation);
	}
}
