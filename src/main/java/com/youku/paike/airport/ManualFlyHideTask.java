package com.youku.paike.airport;

import android.view.View;

/**
 * 提示消失
 */
final class ManualFlyHideTask implements Runnable {

	final Airport_ManualFly_Activity activity;
	final int mode;

	ManualFlyHideTask(Airport_ManualFly_Activity activity, int mode) {
		this.activity = activity;
		this.mode = mode;
	}

	/**
	 * Mode 1 (swipe) runs playHandHint and then lowerAircraftLayout. Mode 0 and any other value
	 * (2 is the blow) run only lowerAircraftLayout.
	 */
	public final void run() {
		// promptTask must be removed from promptLayout, the view it is posted on, or it could fire
		// after this hide.
		activity.promptLayout.removeCallbacks(activity.promptTask);
		activity.promptLayout.setVisibility(View.INVISIBLE);

		switch (mode) {
		default:
		case 0:
			Airport_ManualFly_Activity.lowerAircraftLayout(activity);
			return;
		case 1:
			Airport_ManualFly_Activity.playHandHint(this.activity);
			break;
		}
		Airport_ManualFly_Activity.lowerAircraftLayout(this.activity);
	}
}
