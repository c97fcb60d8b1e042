/*
 * Save handler for Activity_More_Sina. It stores the forward mode locally, then pushes the upload
 * and comment settings through SinaPushTask only when they changed.
 */
package com.youku.paike;

import android.app.ProgressDialog;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.youku.paike.prefs.AppPrefs;
import com.youku.paike.util.StatsTracker;
import com.youku.paike.x86.R;

final class SinaSaveClickListener implements View.OnClickListener {
	final Activity_More_Sina activity;

	SinaSaveClickListener(Activity_More_Sina activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View paramView) {
		if (activity.forwardPushBox
				.isChecked()) {
			StatsTracker.getInstance();
			MobclickAgent.onEvent(activity, "SettingPage",
					"分享-新浪微博-转发分享启用次数");
			AppPrefs.setSinaForwardModeState(1);
		} else {
			StatsTracker.getInstance();
			MobclickAgent.onEvent(activity, "SettingPage",
					"分享-新浪微博-转发分享关闭次数");
			AppPrefs.setSinaForwardModeState(0);
		}
		// The forward mode and its event are recorded before this check, so they are saved even
		// when offline.
		if (!Youku.isNetworkAvailable()) {
			Youku.showToastById(R.string.none_network);
		} else {
			if (!activity.syncFlag) {
				// When neither box differs from uploadChecked and commentChecked, the screen
				// closes without a request. A click while syncFlag is set does nothing more.
				if (activity.uploadChecked == activity.uploadPushBox.isChecked()) {
					if (activity.commentChecked == activity.commentPushBox.isChecked()) {
						activity.finish();
						return;
					}
				}
				activity.syncFlag = true;
		new SinaPushTask(activity).execute(new Void[0]);

		// bindProgress is assigned after execute. onPostExecute runs on this UI thread only after
		// the click returns, so the dialog exists by the time the task reads it.
		activity.bindProgress = new ProgressDialog(activity);
		activity.bindProgress.setMessage(activity.getString(R.string.more_share_sina_push_commiting));

				activity.bindProgress.show();
			}
		}
	}
}
