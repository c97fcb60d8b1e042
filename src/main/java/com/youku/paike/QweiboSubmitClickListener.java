/*
 * Stores the forward-sharing choice on every tap, and logs it, before any network check. Then, if
 * the device is online and no request is pending, it closes the screen when the upload and comment
 * checkboxes still match the stored flags. Otherwise it starts QweiboPushTask and shows a progress
 * dialog.
 */
package com.youku.paike;

import android.app.ProgressDialog;
import android.view.View;

import com.youku.paike.prefs.AppPrefs;
import com.youku.paike.util.StatsTracker;
import com.youku.paike.x86.R;

final class QweiboSubmitClickListener implements View.OnClickListener {
		final Activity_More_Qweibo activity;

		QweiboSubmitClickListener(Activity_More_Qweibo activity) {
			this.activity = activity;
		}

		@Override
		public final void onClick(View view) {
			if (activity.forwardCheck.isChecked()) {
				StatsTracker.getInstance();
				com.umeng.analytics.MobclickAgent.onEvent(activity, "SettingPage",
						"\u5206\u4eab-\u817e\u8baf\u5fae\u535a-\u8f6c\u53d1\u5206\u4eab\u542f\u7528\u6b21\u6570");
				AppPrefs.setQweiboForwardModeState(1);
			} else {
				StatsTracker.getInstance();
				com.umeng.analytics.MobclickAgent.onEvent(activity, "SettingPage",
						"\u5206\u4eab-\u817e\u8baf\u5fae\u535a-\u8f6c\u53d1\u5206\u4eab\u5173\u95ed\u6b21\u6570");
				AppPrefs.setQweiboForwardModeState(0);
			}
			if (Youku.isNetworkAvailable() == false) {
				Youku.showToastById(R.string.none_network);
			} else {
				if (activity.bindingInProgress == false) {
					boolean uploadNotChanged = activity.uploadPushEnabled == activity.uploadCheck
							.isChecked();
					boolean commentNotChanged = activity.commentPushEnabled == activity.commentCheck
							.isChecked();
					if (uploadNotChanged && commentNotChanged) {
						activity.finish();
					} else {
						// Set before the task starts, so further taps are ignored until
						// onPostExecute clears the flag.
						activity.bindingInProgress = true;
						new QweiboPushTask(activity).execute();
						// onPostExecute also runs on the main thread, so it cannot try to dismiss
						// loadingDialog before this handler has assigned it.
						activity.loadingDialog = new ProgressDialog(activity);
						activity.loadingDialog
								.setMessage(activity
										.getString(R.string.more_share_qweibo_push_commiting));
						activity.loadingDialog.show();
					}
				}
			}
		}
	}
