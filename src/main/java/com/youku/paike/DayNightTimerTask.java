package com.youku.paike;

import android.content.Intent;

import java.util.TimerTask;

final class DayNightTimerTask extends TimerTask {

	DayNightTimerTask(Youku app) {
		this.app = app;
	}

	public void run() {
		Intent localIntent = new Intent("TYPE_DAY_NIGHT_CHANGE");
		// Sends the current isDaytime value, then schedules the next switch.
		localIntent.putExtra("DAY_NIGHT_CHANGE_TYPE", this.app.isDaytime);
		this.app.sendBroadcast(localIntent);

		Youku.scheduleDaytimeSwitch(this.app);
	}

	final Youku app;
}
