/*
 * Routes taps on the message settings screen by comparing the tapped view's id with three fields
 * of the activity. Each time bar logs an analytics event and then opens the time dialog. The top
 * button submits the settings, but only when the network check passes; a view matching none of the
 * ids does nothing.
 */
package com.youku.paike;

import android.view.View;

import com.youku.paike.util.StatsTracker;
import com.youku.paike.x86.R;

final class MessageTimeClickListener implements View.OnClickListener {
		final Activity_More_Message activity;

		MessageTimeClickListener(Activity_More_Message activity) {
			this.activity = activity;
		}

		@Override
		public final void onClick(View view) {
			int id = view.getId();
			if (id == activity.beginTimeBar.getId()) {
				StatsTracker.getInstance();
				com.umeng.analytics.MobclickAgent.onEvent(activity, "SettingPage",
						"\u63a8\u9001\u8bbe\u7f6e-\u63a5\u6536\u65f6\u95f4-\u5f00\u59cb\u65f6\u95f4\u70b9\u51fb\u6570");
				// 0 here and 1 below tell showTimeDialog which of the two time bars was tapped.
				Activity_More_Message.showTimeDialog(activity, 0);
			} else if (id == activity.endTimeBar.getId()) {
				StatsTracker.getInstance();
				com.umeng.analytics.MobclickAgent.onEvent(activity, "SettingPage",
						"\u63a8\u9001\u8bbe\u7f6e-\u63a5\u6536\u65f6\u95f4-\u7ed3\u675f\u65f6\u95f4\u7edf\u8ba1");
				Activity_More_Message.showTimeDialog(activity, 1);
			} else if (id == activity.topButton.getId()) {
				if (Youku.isNetworkAvailable() == false) {
					Youku.showToastById(R.string.none_network);
				} else {
					// Skipped while activity.saving is true, so taps during a save do not start a
					// second submit.
					if (activity.saving == false) {
						Activity_More_Message.submitSettings(activity);
					}
				}
			}
		}
	}
