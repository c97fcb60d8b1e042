/*
 * Drives the paper plane fly-away sequence by message code. Code 6 sets the effect corner and
 * schedules a FlyTimerTask, and each timer tick sends code 2, which moves the plane and shrinks
 * the activity's shared screenWidth and screenHeight position. When the width drops below zero,
 * the ticks stop and codes 1, 7 and 8 follow 200 ms and then 500 ms apart, hiding the effect and
 * finishing the activity with no transition.
 */
package com.youku.paike.airport;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.youku.paike.Youku;
import com.youku.paike.x86.R;

final class FlyAnimationHandler extends Handler {

	final Airport_Detail_Activity activity;

	FlyAnimationHandler(Airport_Detail_Activity target) {
		activity = target;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {

		case 0:
			activity.paperEffectView.handleTouch(0,
					activity.screenWidth, activity.screenHeight);
			break;

		case 1:
			activity.paperEffectView.handleTouch(1, 0, 0);
			activity.layoutHandler.sendEmptyMessageDelayed(7, 200L);
			break;

		case 2:
			activity.paperEffectView.handleTouch(2,
					activity.screenWidth, activity.screenHeight);
			// After this tick refreshInterval is 50, so each later tick subtracts 100 from the
			// width and 50 from the height; for example, 720 by 1280 becomes 620 by 1230.
			activity.screenWidth = activity.screenWidth
					- activity.refreshInterval * 2;
			activity.screenHeight = activity.screenHeight
					- activity.refreshInterval;
			activity.refreshInterval = 50;
			// 飞出屏幕后停止计时并进入结束流程
			if (activity.screenWidth < 0) {
				removeMessages(2);
				// Removing the queued code 2 messages and cancelling the timer together stops
				// further steps. A cancelled Timer throws IllegalStateException on schedule, so
				// code 6 cannot restart the flight afterwards.
				activity.timer.cancel();
				activity.layoutHandler.sendEmptyMessage(1);
			}
			break;

		case 6:
			activity.paperEffectView.setCorner(Youku.screenWidth, Youku.screenHeight);
			// FlyTimerTask first fires after 10 ms and then every 20 ms.
			Message instantMessage = Message.obtain();
			instantMessage.what = 0;
			activity.layoutHandler.sendMessage(instantMessage);

			FlyTimerTask timerTask = new FlyTimerTask(this);
			activity.timer.schedule(timerTask, 10L, 20L);
			break;

		case 7:
			activity.effectContainer.setVisibility(View.GONE);
			activity.layoutHandler.sendEmptyMessageDelayed(8, 500L);
			break;

		case 8:
			activity.finish();
			activity.overridePendingTransition(R.anim.none, R.anim.none);
			break;

		default:
			break;
		}
	}
}
