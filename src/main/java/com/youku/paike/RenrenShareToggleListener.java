/*
 * Handles the confirm tap of the Renren share screen. It stores the forward switch locally, then
 * pushes the upload and comment switches to the server only when they differ from the last known
 * values. Otherwise it closes the screen at once.
 */
package com.youku.paike;

import android.app.ProgressDialog;
import android.view.View;

import com.youku.paike.prefs.AppPrefs;
import com.youku.paike.util.StatsTracker;
import com.youku.paike.x86.R;

final class RenrenShareToggleListener implements View.OnClickListener {
	final Activity_More_Renren activity;

	RenrenShareToggleListener(Activity_More_Renren renren) {
		activity = renren;
	}

	@Override
	public final void onClick(View view) {

		if (activity.forwardCheck.isChecked()) {
			StatsTracker.getInstance();
			com.umeng.analytics.MobclickAgent.onEvent(activity, "SettingPage", "分享-人人网-转发分享启用次数");
			AppPrefs.setRenRenForwardModeState(1);
		} else {
			StatsTracker.getInstance();
			com.umeng.analytics.MobclickAgent.onEvent(activity, "SettingPage", "分享-人人网-转发分享关闭次数");
			AppPrefs.setRenRenForwardModeState(0);
		}

		// The forward state is saved even without network; in that case only a toast is shown and
		// the screen stays open.
		if (!Youku.isNetworkAvailable()) {
			Youku.showToastById(R.string.none_network);
		} else if (!activity.forwardPushEnabled) {
			if (activity.uploadPushEnabled == activity.uploadCheck.isChecked()
					&& activity.commentPushEnabled == activity.commentCheck
							.isChecked()) {
				activity.finish();
			} else {
				// The flag is set before the task starts, so further taps are ignored until
				// onPostExecute clears it.
				activity.forwardPushEnabled = true;
				new RenrenPushShareTask(activity).execute(new Void[0]);
				activity.loadingDialog = new ProgressDialog(activity);
				activity.loadingDialog
						.setMessage(activity
								.getString(R.string.more_share_renren_push_commiting));
				activity.loadingDialog.show();
			}
		}
	}
}
