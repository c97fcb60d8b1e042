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
	 * Mode 1 runs access$3000 and then access$3100. Mode 0 and any other value run only
	 * access$3100.
	 */
	public final void run() {
		// promptTask must be removed from promptLayout, the view it is posted on, or it could fire
		// after this hide.
		activity.promptLayout.removeCallbacks(activity.promptTask);
		activity.promptLayout.setVisibility(View.INVISIBLE);

		switch (mode) {
		default:
		case 0:
			Airport_ManualFly_Activity.access$3100(activity);
			return;
		case 1:
			Airport_ManualFly_Activity.access$3000(this.activity);
			break;
		}
		Airport_ManualFly_Activity.access$3100(this.activity);
	}
}
