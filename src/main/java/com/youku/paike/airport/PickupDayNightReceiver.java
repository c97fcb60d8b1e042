package com.youku.paike.airport;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Switches the screen's theme when the day/night broadcast arrives; DAY_NIGHT_CHANGE_TYPE true
 * means night, as in DayNightReceiver.
 */
final class PickupDayNightReceiver extends BroadcastReceiver {

	final Airport_Pickup_Activity activity;

	PickupDayNightReceiver(Airport_Pickup_Activity target) {
		activity = target;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// Intents without extras are ignored; a missing key reads as false.
		if (intent.getExtras() != null) {
			if (intent.getExtras().getBoolean("DAY_NIGHT_CHANGE_TYPE")) {
				activity.setNightBackground();
			} else {
				activity.setDayBackground();
			}
		}
	}
}
