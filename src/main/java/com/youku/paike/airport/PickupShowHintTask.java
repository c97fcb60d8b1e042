/*
 * Runnable that only makes the pickup activity's promptLayout visible, so the prompt can be shown
 * later from a posted task.
 */
package com.youku.paike.airport;

import android.view.View;

/**
 * 显示提示语
 */
final class PickupShowHintTask implements Runnable {

	final Airport_Pickup_Activity activity;

	PickupShowHintTask(Airport_Pickup_Activity activity) {
		this.activity = activity;
	}

	public final void run() {
		this.activity.promptLayout.setVisibility(View.VISIBLE);
	}
}
