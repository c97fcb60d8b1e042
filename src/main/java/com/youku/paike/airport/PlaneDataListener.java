/*
 * Relays the GIF state to the activity's playback handler, as message 5 when it finishes and as
 * message 6 on error.
 */
package com.youku.paike.airport;

final class PlaneDataListener implements GifStateListener {

	final Airport_Detail_Activity activity;

	PlaneDataListener(Airport_Detail_Activity target) {
		activity = target;
	}

	@Override
	public final void onFinish() {
		activity.playbackHandler.sendEmptyMessage(5);
	}

	@Override
	public final void onError() {
		activity.playbackHandler.sendEmptyMessage(6);
	}
}
