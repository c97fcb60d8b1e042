/*
 * Routes taps on the two option rows of the friend search screen. Each row logs click statistics
 * and then opens the matching search screen, but the Sina row first checks for a stored uid and a
 * Sina binding. Ids matching neither row do nothing.
 */
package com.youku.paike;

import android.content.Intent;
import android.view.View;

import com.youku.paike.prefs.AppPrefs;
import com.youku.paike.util.ClickStats;
import com.youku.paike.util.StatsTracker;

final class SearchFriendOptionClickListener implements View.OnClickListener {
	final Activity_More_Search_Friend activity;

	SearchFriendOptionClickListener(Activity_More_Search_Friend friend) {
		activity = friend;
	}

	@Override
	public final void onClick(View view) {
		int id = view.getId();
		if (id == activity.youkuBar.getId()) {
			ClickStats.getInstance();
			ClickStats.logSearchYoukuFriends();
			StatsTracker.getInstance();
			StatsTracker.logSiteSearchClick(activity);
			// The intent is built from the application context but started through the activity,
			// so the new screen opens in the activity's task.
			Intent intent = new Intent(activity.getApplicationContext(),
					Activity_More_Search_Friend_Youku.class);
			activity.startActivity(intent);
		} else if (id == activity.sinaBar.getId()) {
			ClickStats.getInstance();
			ClickStats.logSearchSinaFriends();
			StatsTracker.getInstance();
			StatsTracker.logWeiboFriendClick(activity);
			// The Sina search opens only when a uid is stored and Sina is bound. Otherwise
			// dialog 101 or 102 is shown, in that order of checks.
			if (AppPrefs.getStringPref("uid").equals("")) {
				activity.showDialog(101);
			} else if (!AppConfig.isSinaBound()) {
				activity.showDialog(102);
			} else {
				Intent intent = new Intent(activity.getApplicationContext(),
						Activity_More_Search_Friend_Sina.class);
				activity.startActivity(intent);
			}
		}
	}
}
