/*
 * Confirm button of the password prompt on the access-check path. A non-blank entry becomes
 * playToken, and an AccessCheckTask started with it reports to messageHandler. On that branch
 * isCheckingAccess stays set while the task runs, since this listener does not touch it there. A
 * blank entry closes the prompt and ends the attempt.
 */
package com.youku.paike;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

final class PasswordDialogConfirmListener implements DialogInterface.OnClickListener {
	
	final Activity_VideoInfo activity;
	final EditText et;
	
	PasswordDialogConfirmListener(Activity_VideoInfo activity, EditText et) {
		this.activity = activity;
		this.et = et;
	}

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        // The text is trimmed before the test, so input made only of spaces counts as empty, and
        // playToken holds the trimmed text, never the raw input.
        if (!et.getText().toString().trim().equals(""))// 密码不能为空
        {
        	activity.playToken = et.getText().toString().trim();
            dialog.dismiss();
            activity.playerLoading.setVisibility(View.VISIBLE);
            
            AccessCheckTask accessCheckTask = new AccessCheckTask(
            		activity.videoDetail.videoKey, activity.videoDetail.type,
                    activity.playToken, activity, activity.messageHandler,
                    activity.playPosition);
            accessCheckTask.start();

        } else {
            // Empty input ends the attempt, hides the spinner and releases isCheckingAccess.
            dialog.dismiss();
            activity.playerLoading.setVisibility(View.GONE);
            activity.isCheckingAccess = false;
        }
    }
    
}
