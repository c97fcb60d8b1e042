/*
 * When a broadcast arrives, cancels the splash timer and runs the splash task at once, skipping
 * the rest of the wait.
 */
package com.youku.paike;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class WelcomeReceiver extends BroadcastReceiver
{
	@Override
	public final void onReceive(Context context, Intent intent)
	{
		activity.splashTimer.cancel();
		activity.splashTask.run();
	}

	WelcomeReceiver(ActivityWelcome activitywelcome)
	{
		super();
		activity = activitywelcome;
	}

	final ActivityWelcome activity;
}
