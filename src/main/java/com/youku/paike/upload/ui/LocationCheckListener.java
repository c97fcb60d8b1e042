/*
 * Reacts to the location checkbox. When it becomes checked, logs an analytics event and shows the
 * place list and done button. When it becomes unchecked, also counts the switch-off in ClickStats,
 * switches to address mode and hides done.
 */
package com.youku.paike.upload.ui;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.youku.paike.util.ClickStats;
import com.youku.paike.util.StatsTracker;

final class LocationCheckListener implements View.OnClickListener {
	final ActivityUploadLocationSetting setting;

	LocationCheckListener(
			ActivityUploadLocationSetting setting) {
		this.setting = setting;
	}

	@Override
	public final void onClick(View view) {
		// A CheckBox toggles before its click listener runs, so isChecked gives the new state.
		if (this.setting.openCheckBox.isChecked()) {
			StatsTracker.getInstance();
			MobclickAgent.onEvent(setting, "UploadPage",
					"LBS地理位置信息开启次数");
			this.setting.showLocationViews();
			this.setting.doneButton.setVisibility(View.VISIBLE);
		} else {
			ClickStats.getInstance();
			ClickStats.countLocationOff();
			StatsTracker.getInstance();
			MobclickAgent.onEvent(setting, "UploadPage",
					"LBS关闭次数");
			this.setting.showAddressMode();
			this.setting.doneButton.setVisibility(View.GONE);
		}
	}
}
