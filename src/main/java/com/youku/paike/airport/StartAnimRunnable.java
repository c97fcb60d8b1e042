/*
 * Prepares the gauge rotation on the detail activity, then starts the green gauge image on
 * rotateHalfAnimation.
 */
package com.youku.paike.airport;

final class StartAnimRunnable implements Runnable {

	final Airport_Detail_Activity activity;
	
	StartAnimRunnable(Airport_Detail_Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.prepareGaugeRotation();
		activity.oilGaugeGreenImage.startAnimation(activity.rotateHalfAnimation);
	}
}
