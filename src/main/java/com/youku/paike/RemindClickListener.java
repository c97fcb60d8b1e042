/*
 * Sets the message reminder mode from four rows: close and three polling intervals. A tap on a row
 * whose check image is not yet visible logs an analytics event, stores that row's value and shows
 * only that row's check image. Close then stops PullService; the other rows start it and send a
 * PullService.ACTION broadcast. The screen closes after every tap.
 */
package com.youku.paike;

import android.content.Intent;
import android.view.View;

import com.youku.paike.prefs.AppPrefs;
import com.youku.paike.pull.PullService;
import com.youku.paike.util.StatsTracker;

final class RemindClickListener implements View.OnClickListener {
		final Activity_More_Message_Remind activity;

		RemindClickListener(Activity_More_Message_Remind activity) {
			this.activity = activity;
		}

		@Override
		public final void onClick(View view) {
			int id = view.getId();
			if (id == activity.closeBar.getId()) {
				// The visibility of the check image serves as the current selection, so tapping
				// the row already checked stores nothing and logs no event.
				if (activity.closeImage.getVisibility() != View.VISIBLE) {
					StatsTracker.getInstance();
					com.umeng.analytics.MobclickAgent.onEvent(activity, "SettingPage",
							"\u6d88\u606f\u63d0\u9192-\u5173\u95ed\u901a\u77e5check\u6570");
					// Close stores -1; the interval rows store 30, 120 and 300.
					AppPrefs.setMessageRemindModeState(-1);
					activity.closeImage.setVisibility(View.VISIBLE);
					activity.halfMinuteImage.setVisibility(View.INVISIBLE);
					activity.twoMinuteImage.setVisibility(View.INVISIBLE);
					activity.fiveMinuteImage.setVisibility(View.INVISIBLE);
					Intent intent = new Intent(activity.getApplicationContext(),
							PullService.class);
					// Close only stops the service and sends no broadcast.
					activity.stopService(intent);
				}
			} else if (id == activity.halfMinuteBar.getId()) {
				if (activity.halfMinuteImage.getVisibility() != View.VISIBLE) {
					StatsTracker.getInstance();
					com.umeng.analytics.MobclickAgent.onEvent(activity, "SettingPage",
							"\u6d88\u606f\u63d0\u9192-\u534a\u5206\u949fcheck\u6570");
					// e.g. tapping the half-minute row while five-minute is checked stores 30,
					// shows halfMinuteImage and hides the other three.
					AppPrefs.setMessageRemindModeState(30);
					activity.halfMinuteImage.setVisibility(View.VISIBLE);
					activity.closeImage.setVisibility(View.INVISIBLE);
					activity.twoMinuteImage.setVisibility(View.INVISIBLE);
					activity.fiveMinuteImage.setVisibility(View.INVISIBLE);
					Intent intent = new Intent(activity.getApplicationContext(),
							PullService.class);
					// If the service is already running, startService delivers another start
					// command instead of creating a second instance; the new value is stored
					// before this call and before the broadcast that follows.
					activity.startService(intent);
					activity.sendBroadcast(new Intent(PullService.ACTION));
				}
			} else if (id == activity.twoMinuteBar.getId()) {
				if (activity.twoMinuteImage.getVisibility() != View.VISIBLE) {
					StatsTracker.getInstance();
					com.umeng.analytics.MobclickAgent.onEvent(activity, "SettingPage",
							"\u6d88\u606f\u63d0\u9192-2\u5206\u949fcheck\u6570");
					AppPrefs.setMessageRemindModeState(120);
					activity.twoMinuteImage.setVisibility(View.VISIBLE);
					activity.closeImage.setVisibility(View.INVISIBLE);
					activity.halfMinuteImage.setVisibility(View.INVISIBLE);
					activity.fiveMinuteImage.setVisibility(View.INVISIBLE);
					Intent intent = new Intent(activity.getApplicationContext(),
							PullService.class);
					activity.startService(intent);
					activity.sendBroadcast(new Intent(PullService.ACTION));
				}
			} else if (id == activity.fiveMinuteBar.getId()) {
				if (activity.fiveMinuteImage.getVisibility() != View.VISIBLE) {
					StatsTracker.getInstance();
					com.umeng.analytics.MobclickAgent.onEvent(activity, "SettingPage",
							"\u6d88\u606f\u63d0\u9192-5\u5206\u949fcheck\u6570");
					AppPrefs.setMessageRemindModeState(300);
					activity.fiveMinuteImage.setVisibility(View.VISIBLE);
					activity.closeImage.setVisibility(View.INVISIBLE);
					activity.halfMinuteImage.setVisibility(View.INVISIBLE);
					activity.twoMinuteImage.setVisibility(View.INVISIBLE);
					Intent intent = new Intent(activity.getApplicationContext(),
							PullService.class);
					activity.startService(intent);
					activity.sendBroadcast(new Intent(PullService.ACTION));
				}
			}
			// Runs for every tap, including a tap on the row already checked or on a view with an
			// unmatched id.
			activity.finish();
		}
	}
