/*
 * When the user starts pulling the list, it schedules a LocationRefreshRunnable on the activity's
 * handler to run 200 ms later instead of reloading at once.
 */
package com.youku.paike.upload.ui;

import com.youku.paike.widget.pulltorefresh.OnPullStartListener;

final class LocationRefreshListener implements OnPullStartListener {
	final ActivityUploadLocationSetting setting;

	LocationRefreshListener(
			ActivityUploadLocationSetting setting) {
		this.setting = setting;
	}

	@Override
	public final void onPullStart() {
		setting.handler.postDelayed(new LocationRefreshRunnable(this), 200L);
	}
}
