/*
 * Repeats the oil gauge flash by counting in activity.animState and then hands over to the GIF.
 * Each end below 2 increments the counter, and 300 ms later RepeatAnimationRunnable restarts the
 * fade-in on the flash image.
 */
package com.youku.paike.airport;

import android.view.View;
import android.view.animation.Animation;

final class RepeatAnimationListener implements Animation.AnimationListener {

	final Airport_Detail_Activity activity;

	RepeatAnimationListener(Airport_Detail_Activity target) {
		activity = target;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// Starting from 0 this gives two replays, 0 to 1 and then 1 to 2. The end at 2 starts the
		// GIF and hides the root, effect and throw containers, and any end above 2 does nothing.
		if (activity.animState < 2) {
			++activity.animState;
			activity.oilGaugeFlashImage.setVisibility(View.INVISIBLE);
			activity.layoutHandler.postDelayed(new RepeatAnimationRunnable(this), 300);
		} else if (activity.animState == 2) {
			Airport_Detail_Activity.startGifAnimation(activity);
			activity.rootContainer.setVisibility(View.INVISIBLE);
			activity.effectContainer.setVisibility(View.INVISIBLE);
			activity.throwPaperContainer.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {

	}

	@Override
	public final void onAnimationStart(Animation animation) {

		activity.oilGaugeFlashImage.setVisibility(View.INVISIBLE);
	}
}
