package com.youku.paike;

import android.content.DialogInterface;
import android.view.View;

/**
 * Confirming the play prompt starts access verification.
 */
final class PlayDialogConfirmListener implements DialogInterface.OnClickListener {
	
	final Activity_VideoInfo activity;
	
	PlayDialogConfirmListener(Activity_VideoInfo activity) {
		this.activity = activity;
	}

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Type 4 first asks for the password. Both branches set verifyInProgress so no second
        // verify starts meanwhile.
        if (activity.videoDetail.permissionType == 4) {// 播放密码权限
        	activity.verifyInProgress = true;
            activity.showPasswordDialog();
        } else {
        	activity.verifyInProgress = true;
        	activity.commentLoading.setVisibility(View.VISIBLE);
            AccessVerifyTask accessVerifyTask = new AccessVerifyTask(
            		activity.videoDetail.accessVideoId, activity.videoDetail.permissionType,
                    activity.playToken, activity, activity.handler);
            accessVerifyTask.start();
        }
    }
}
