/*
 * Timer task that, unless launchFinished is set, leaves the welcome screen for the help pager,
 * first starting background loading when the device is connected.
 */
package com.youku.paike;

import android.content.Intent;

import java.util.TimerTask;

final class WelcomeHelpTask extends TimerTask
{
	@Override
	public final void run()
	{
		if(!activity.launchFinished)
		{
			activity.onLeaveWelcome();
			if(Youku.isConnected)
				ActivityWelcome.startBackgroundLoad();
			Intent intent = new Intent(activity, HelpViewPagerActivity.class);
			activity.startActivity(intent);
			activity.finish();
		}
	}

	WelcomeHelpTask(ActivityWelcome activitywelcome)
	{
		super();
		activity = activitywelcome;
	}

	final ActivityWelcome activity;
}
