/*
 * Confirm button of the access-check dialog, which leads into playback access checking. For type 4
 * it opens the password dialog and starts no task. For any other type it shows playerLoading and
 * runs an AccessCheckTask on its own thread, which reports to messageHandler. Both branches leave
 * isCheckingAccess set, so the flag must be cleared by whatever ends the check.
 */
package com.youku.paike;

import android.content.DialogInterface;
import android.view.View;

final class FriendDialogConfirmListener implements DialogInterface.OnClickListener {
	
	final Activity_VideoInfo activity;
	
	FriendDialogConfirmListener(Activity_VideoInfo activity) {
		this.activity = activity;
	}

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Type 4 asks for the password first. isCheckingAccess is set in both branches so no second
        // check starts meanwhile.
        if (activity.videoDetail.type == 4) {// 播放密码权限
        	activity.isCheckingAccess = true;
            activity.showPasswordDialog();
        } else {
            activity.isCheckingAccess = true;
            activity.playerLoading.setVisibility(View.VISIBLE);
            // The task gets whatever playToken is already stored on the activity, because this
            // path asks for no password.
            AccessCheckTask accessCheckTask = new AccessCheckTask(
            		activity.videoDetail.videoKey, activity.videoDetail.type,
                    activity.playToken, activity, activity.messageHandler,
                    activity.playPosition);
            accessCheckTask.start();
        }
    }
}
