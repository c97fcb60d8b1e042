/*
 * Confirm button of the password prompt on the verify path. A non-blank, trimmed entry becomes
 * playToken, and an AccessVerifyTask started with it reports to dataHandler while commentLoading
 * shows. isVerifyingAccess stays set on that branch until a result case clears it. A blank entry
 * only closes the prompt and clears the flag.
 */
package com.youku.paike;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

final class PlayPasswordDialogConfirmListener implements DialogInterface.OnClickListener {
	
	final Activity_VideoInfo activity;
	final EditText et;
	
	PlayPasswordDialogConfirmListener(Activity_VideoInfo activity, EditText et) {
		this.activity = activity;
		this.et = et;
	}

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        // Trimming happens before the emptiness test, so input made only of spaces takes the else
        // branch and starts no task.
        if (!et.getText().toString().trim().equals(""))// 密码不能为空
        {
        	activity.playToken = et.getText().toString().trim();
            dialog.dismiss();
            
            activity.commentLoading.setVisibility(View.VISIBLE);
            AccessVerifyTask accessVerifyTask = new AccessVerifyTask(activity.videoDetail.videoKey,
            		activity.videoDetail.type, activity.playToken, activity, activity.dataHandler);
            accessVerifyTask.start();

        } else {
            dialog.dismiss();
            activity.isVerifyingAccess = false;
        }
    }
    
}
