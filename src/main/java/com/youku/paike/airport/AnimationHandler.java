/*
 * On message 10 it stops the detail activity's video and progress timer, clears the gas animation,
 * then restarts the green gauge with rotateInAnimation. Other codes are ignored, and the work runs
 * on the thread whose Looper the handler was created on.
 */
package com.youku.paike.airport;

import android.os.Handler;
import android.os.Message;

final class AnimationHandler extends Handler {

	final Airport_Detail_Activity activity;
	
	AnimationHandler(Airport_Detail_Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 10:
			activity.videoView.stopPlayback();
			activity.videoView.stopProgressTimer();
			activity.clearGasAnimation();
			activity.prepareGaugeAnimation();
			activity.oilGaugeGreenImage.startAnimation(activity.rotateInAnimation);
			break;
		}
	}
}
