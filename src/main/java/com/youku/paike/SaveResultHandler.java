/*
 * Finishes a nickname save on the main thread. For message 5 it persists the new nickname. For
 * message 4 it shows the failure text. Either way it closes the edit screen.
 */
package com.youku.paike;

import android.os.Handler;
import android.os.Message;

import com.youku.paike.x86.R;

final class SaveResultHandler extends Handler {

	final Activity_Space_EditNickName activity;

	SaveResultHandler(Activity_Space_EditNickName activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 5:
			// Clearing the saving state and closing the progress dialog comes first in both
			// branches, before the toasts.
			Activity_Space_EditNickName.resetSaving(activity);
			if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}
			Youku.showToastById(R.string.nickname_edit_save_success);

			// The new nickname is written to the user name, the preferences, the login account and
			// the sync, and only after that is the user cached.
			Activity_Space_EditNickName.saveUserName(activity);

			Activity_Space_EditNickName.saveUserNamePref(activity);

			Activity_Space_EditNickName.updateLoginAccount(activity.newNick);

			Activity_Space_EditNickName.syncNickname(activity);

			// The cache reads back from AppConfig, so it has to run after the saves above for the
			// cached user to hold the new name.
			new UserInfoCache().saveUser(AppConfig.getUserName(), AppConfig.getUserId(), AppConfig.getUserHash(), AppConfig.getLoginAccount());

			break;

		case 4:
			// 保存失败提示
			Activity_Space_EditNickName.resetSaving(activity);
			if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}
			// pendingNick 非空时为服务端返回的错误信息
			if (!activity.pendingNick.equals("")) {

				Youku.showTips(activity.pendingNick);
			} else {

				Youku.showToastById(R.string.nickname_edit_save_failure);
			}
			break;

		default:
			// Unknown message codes return here before finish, so only codes 4 and 5 close the
			// screen.
			return;
		}
		// 保存结束，关闭页面
		activity.finish();
	}
}
