/*
 * Handles taps on the two navigation-mode rows of the setting screen. Each row logs an analytics
 * event. When that row is not already checked, it also saves whether the bottom tab bar is hidden,
 * swaps the check marks and broadcasts a change notice.
 */
package com.youku.paike;

import android.content.Intent;
import android.view.View;

import com.youku.paike.prefs.AppPrefs;
import com.youku.paike.util.StatsTracker;

final class NavSettingClickListener implements View.OnClickListener {
	final Activity_More_Reading_Model_Setting setting;

	NavSettingClickListener(Activity_More_Reading_Model_Setting setting) {
		this.setting = setting;
	}

	@Override
	public final void onClick(View view) {
		int id = view.getId();
		if (id == setting.defaultBar.getId()) {
			StatsTracker.getInstance();
			com.umeng.analytics.MobclickAgent.onEvent(setting, "SettingPage", "导航设置-默认check数");
			// The visible check image marks the current choice, so tapping the row that is already
			// checked skips the pref write and the broadcast.
			if (setting.defaultImage.getVisibility() != View.VISIBLE) {
				AppPrefs.setTabmainBottomHide(false);
				setting.defaultImage.setVisibility(View.VISIBLE);
				setting.fullscreenImage.setVisibility(View.INVISIBLE);
				// The intent carries no extras, so receivers can learn the new state only from
				// AppPrefs, which is written before sending.
				setting.sendBroadcast(new Intent(
						"com.youku.paike.tabmain.bottom_hide"));
			}
		} else if (id == setting.fullscreenBar.getId()) {
			StatsTracker.getInstance();
			com.umeng.analytics.MobclickAgent.onEvent(setting, "SettingPage", "导航设置-全屏check数");
			if (setting.fullscreenImage.getVisibility() != View.VISIBLE) {
				AppPrefs.setTabmainBottomHide(true);
				setting.fullscreenImage.setVisibility(View.VISIBLE);
				setting.defaultImage.setVisibility(View.INVISIBLE);

				setting.sendBroadcast(new Intent(
						"com.youku.paike.tabmain.bottom_hide"));
			}
		}
		// The screen closes after every tap, including one whose id matches neither row.
		setting.finish();
	}
}
