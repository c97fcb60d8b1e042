/*
 * Handles taps on the three capture-quality rows, and each tap records a click count; the standard
 * and high rows also log an analytics event. If the tapped row's check image is not yet visible,
 * the matching mode is stored and the images are set so only that row shows a check. The screen
 * then closes.
 */
package com.youku.paike;

import android.view.View;

import com.youku.paike.prefs.AppPrefs;
import com.youku.paike.util.ClickStats;
import com.youku.paike.util.StatsTracker;

final class QualityClickListener implements View.OnClickListener {
		final Activity_More_Quality activity;

		QualityClickListener(Activity_More_Quality activity) {
			this.activity = activity;
		}

		@Override
		public final void onClick(View view) {
			int id = view.getId();
			if (id == activity.standardBar.getId()) {
				ClickStats.getInstance();
				ClickStats.onStandardQualityClick();
				StatsTracker.getInstance();
				com.umeng.analytics.MobclickAgent.onEvent(activity, "SettingPage",
						"\u62cd\u6444\u8d28\u91cf-\u6807\u6e05check\u6570");
				// The visibility of the check image serves as the current selection; e.g. tapping
				// the high row while standard is checked stores 0, shows highImage and hides the
				// other two.
				if (activity.standardImage.getVisibility() != View.VISIBLE) {
					AppPrefs.setQualityModeState(1);
					activity.standardImage.setVisibility(View.VISIBLE);
					activity.highImage.setVisibility(View.INVISIBLE);
					activity.superImage.setVisibility(View.INVISIBLE);
				}
			} else if (id == activity.highBar.getId()) {
				ClickStats.getInstance();
				ClickStats.onHighQualityClick();
				StatsTracker.getInstance();
				com.umeng.analytics.MobclickAgent.onEvent(activity, "SettingPage",
						"\u62cd\u6444\u8d28\u91cf-\u9ad8\u6e05check\u6570");
				if (activity.highImage.getVisibility() != View.VISIBLE) {
					AppPrefs.setQualityModeState(0);
					activity.highImage.setVisibility(View.VISIBLE);
					activity.standardImage.setVisibility(View.INVISIBLE);
					activity.superImage.setVisibility(View.INVISIBLE);
				}
			} else if (id == activity.superBar.getId()) {
				ClickStats.getInstance();
				ClickStats.onSuperQualityClick();
				if (activity.superImage.getVisibility() != View.VISIBLE) {
					AppPrefs.setQualityModeState(2);
					activity.superImage.setVisibility(View.VISIBLE);
					activity.standardImage.setVisibility(View.INVISIBLE);
					activity.highImage.setVisibility(View.INVISIBLE);
				}
			}
			// Runs for every tap, including a tap on the row already selected or on a view with an
			// unmatched id.
			activity.finish();
		}
	}
