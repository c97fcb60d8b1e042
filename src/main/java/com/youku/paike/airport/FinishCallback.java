/*
 * Flip listener that closes the detail activity as soon as the flip finishes.
 */
package com.youku.paike.airport;

final class FinishCallback implements FlipListener {

	final Airport_Detail_Activity activity;

	FinishCallback(Airport_Detail_Activity target) {
		activity = target;
	}

	@Override
	public final void onFlipFinished() {
		activity.finish();
	}
}
