package com.youku.paike.airport;

final class PickupStartTask implements Runnable {

	final Airport_Pickup_Activity activity;

	PickupStartTask(Airport_Pickup_Activity activity) {
		this.activity = activity;
	}

	/**
	 * Wraps flySmallAircraftOut so it can be posted to a view or handler.
	 */
	public final void run() {
		Airport_Pickup_Activity.flySmallAircraftOut(activity);
	}
}
