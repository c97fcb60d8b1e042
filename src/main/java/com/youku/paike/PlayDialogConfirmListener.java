/*
 * Confirm button of the play-access dialog, on the verify path that reports to dataHandler. Type 4
 * only opens the password dialog. Every other type shows commentLoading as the spinner and starts
 * an AccessVerifyTask with the stored playToken. VideoInfoHandler2 handles the task's result
 * codes, and those cases hide the spinner and release the flag.
 */
package com.youku.paike;

import android.content.DialogInterface;
import android.view.View;

final class PlayDialogConfirmListener implements DialogInterface.OnClickListener {
	
	final Activity_VideoInfo activity;
	
	PlayDialogConfirmListener(Activity_VideoInfo activity) {
		this.activity = activity;
	}

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Type 4 first asks for the password. Both branches set isVerifyingAccess so no second
        // verify starts meanwhile.
        if (activity.videoDetail.type == 4) {// 播放密码权限
        	activity.isVerifyingAccess = true;
            activity.showPasswordDialog();
        } else {
        	activity.isVerifyingAccess = true;
        	activity.commentLoading.setVisibility(View.VISIBLE);
            AccessVerifyTask accessVerifyTask = new AccessVerifyTask(
            		activity.videoDetail.videoKey, activity.videoDetail.type,
                    activity.playToken, activity, activity.dataHandler);
            accessVerifyTask.start();
        }
    }
}
