/*
 * Runnable that fills the app's static lookups: it probes player support, loads four string arrays
 * from resources into AppConstants, initializes JsonUtils, lists installed video players and
 * finally schedules the day/night switch. The steps run in order on whatever thread runs it, and
 * code that reads these statics before it finishes sees their earlier values.
 */
package com.youku.paike;

import com.youku.paike.util.CommonUtil;
import com.youku.paike.x86.R;
import com.youku.uplayer.MediaPlayerProxy;

final class AppInitTask implements Runnable {

	AppInitTask(Youku paramYoukuApp) {
		this.app = paramYoukuApp;
	}

	public void run() {
		Youku.uplayerSupported = MediaPlayerProxy.isUplayerSupported();
		Youku.hasFlashPlayer = CommonUtil.hasFlashPlayer(Youku.appContext);
		AppConstants.titleNames = this.app.getResources().getStringArray(
				R.array.genders_array);
		AppConstants.tagNames = this.app.getResources().getStringArray(
				R.array.status_array);
		AppConstants.noticeNames = this.app.getResources().getStringArray(
				R.array.postfrom_array);
		AppConstants.labelNames = this.app.getResources().getStringArray(
				R.array.video_source_array);
		JsonUtils.init();
		Youku.videoPlayers = CommonUtil.findVideoPlayers(Youku.appContext, true);
		Youku.otherVideoPlayers = CommonUtil.findVideoPlayers(Youku.appContext, false);
		Youku.scheduleDaytimeSwitch(this.app);

	}

	final Youku app;
}
