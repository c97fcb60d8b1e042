/*
 * Timer task that runs on the Timer's background thread and only posts a code 2 message, so the
 * fly step itself runs on the layout handler's thread.
 */
package com.youku.paike.airport;

import android.os.Message;

import java.util.TimerTask;

final class FlyTimerTask extends TimerTask {

	final FlyAnimationHandler handler;

	FlyTimerTask(FlyAnimationHandler target) {
		handler = target;
	}

	@Override
	public final void run() {
		Message message = Message.obtain();
		message.what = 2;
		handler.activity.layoutHandler.sendMessage(message);
	}
}
