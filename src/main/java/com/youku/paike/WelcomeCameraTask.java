/*
 * Timer task that leaves the welcome screen unless launchFinished is already set. It starts
 * background loading when the device is connected. It opens the camera screen when the default
 * mode is 1 and no skip flag, deep link or push is pending; otherwise it opens the main tabs.
 */
package com.youku.paike;

import android.content.Intent;

import com.youku.paike.camera.ActivityCamera;
import com.youku.paike.prefs.AppPrefs;

import java.util.TimerTask;

final class WelcomeCameraTask extends TimerTask
{
	@Override
	public final void run()
	{
		if(!activity.launchFinished)
		{
			activity.onLeaveWelcome();
			if(Youku.isConnected)
				ActivityWelcome.startBackgroundLoad();
			if(AppPrefs.getDefaultModeState() == 1 && !skipCamera && !Youku.deepLinkPending && !Youku.pushPending)
			{
				Intent intent = new Intent(activity.getApplicationContext(), ActivityCamera.class);
				activity.startActivity(intent);
				activity.finish();
			} else
			{
				Intent intent1 = new Intent(activity, TabMain.class);
				activity.startActivity(intent1);
				activity.finish();
			}
		}
	}

	WelcomeCameraTask(ActivityWelcome activitywelcome, boolean flag)
	{
		super();
		activity = activitywelcome;
		skipCamera = flag;
	}

	final ActivityWelcome activity;
	final boolean skipCamera;
}
