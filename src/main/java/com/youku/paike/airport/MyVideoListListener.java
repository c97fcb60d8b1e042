/*
 * Turns GIF playback callbacks into handler messages, 1 for finish and 2 for error, so they are
 * handled on the handler's thread.
 */
package com.youku.paike.airport;

final class MyVideoListListener implements GifStateListener {

	final Airport_MyVideoList_Activity activity;

	MyVideoListListener(Airport_MyVideoList_Activity activity) {
		this.activity = activity;
	}

	public final void onError() {
		activity.handler.sendEmptyMessage(2);
	}
	public final void onFinish() {
		activity.handler.sendEmptyMessage(1);
	}
}
