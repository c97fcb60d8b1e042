/*
 * Deferred step posted by FirstAnimationListener that starts the activity's fade-out animation on
 * the oil gauge flash image.
 */
package com.youku.paike.airport;

final class FirstAnimationRunnable implements Runnable {

	final FirstAnimationListener listener;

	FirstAnimationRunnable(FirstAnimationListener target) {
		listener = target;
	}

	@Override
	public final void run() {
		listener.activity.oilGaugeFlashImage.startAnimation(listener.activity.fadeOutAnimation);
	}
}
