/*
 * Handles a tap on bigAircraft: it turns off further clicks, stops the aircraft's animation,
 * cancels the pending prompt and starts the GIF animation.
 */
package com.youku.paike.airport;

import android.view.View;

/**
 * 飞机被点击，清除动画并取消延时任务
 */
final class PickupButtonClickListener implements View.OnClickListener {
	final Airport_Pickup_Activity activity;

	PickupButtonClickListener(Airport_Pickup_Activity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		int viewId = view.getId();
		if (activity.bigAircraft.getId() == viewId) {
			// Turning clicking off first keeps a second tap from starting the GIF animation twice.
			activity.bigAircraft.setClickable(false);
			activity.bigAircraft.clearAnimation();
			activity.bigAircraft.removeCallbacks(activity.promptTask);
			Airport_Pickup_Activity.startGifAnimation(activity);
		}
		
	}
}
