/*
 * Broadcast receiver that switches the detail activity's root container and background layout
 * together between the night and day aircraft backgrounds according to a boolean extra.
 */
package com.youku.paike.airport;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.youku.paike.x86.R;

final class DayNightReceiver extends BroadcastReceiver {

	final Airport_Detail_Activity activity;

	DayNightReceiver(Airport_Detail_Activity target) {
		activity = target;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// Intents without extras are ignored; with extras, a missing DAY_NIGHT_CHANGE_TYPE reads
		// as false and so selects the day drawable.
		if (intent.getExtras() != null) {
			boolean isDay = intent.getExtras().getBoolean(
					"DAY_NIGHT_CHANGE_TYPE");
			if (isDay) {
				activity.rootContainer
						.setBackgroundResource(R.drawable.aircraft_background_night);
				activity.bgLayout
						.setBackgroundResource(R.drawable.aircraft_background_night);
			} else {
				activity.rootContainer
						.setBackgroundResource(R.drawable.aircraft_background_day);
				activity.bgLayout
						.setBackgroundResource(R.drawable.aircraft_background_day);
			}
		}
	}
}
