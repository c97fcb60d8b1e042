/*
 * Handles confirming the access-password dialog. A nonblank password is stored on the activity and
 * passed to an AccessVerifyTask, together with the aircraft name and the access level parsed from
 * its imageUrl; the task reports to the activity's requestHandler. A blank entry behaves exactly
 * like cancel.
 */
package com.youku.paike.airport;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.youku.paike.AccessVerifyTask;

/**
 * 确认输入访问密码！
 *
 */
final class InputConfirmListener implements DialogInterface.OnClickListener {
    final Airport_Detail_Activity activity;
    
    final EditText input;
    
    InputConfirmListener(final Airport_Detail_Activity activity, final EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // Trimming first means whitespace-only input such as "  " counts as empty and takes the
        // cancel path, which dismisses the dialog and clears isLoadingOnline.
        if (!input.getText().toString().trim().equals("")) {
            // 输入身份验证密码
            activity.password = input.getText().toString().trim();
            dialog.dismiss();
            
            // The loading bar is shown before the verify task starts, so the wait for the result
            // is visible.
            activity.playLoadingBar.setVisibility(View.VISIBLE);
            
            // 身份验证
            new AccessVerifyTask(activity.aircraftInfo.name, 
                    Airport_Detail_Activity.parseAccessLevel(activity.aircraftInfo.imageUrl),
                    activity.password, activity, activity.requestHandler).start();
        }
        else {
            dialog.dismiss();
            activity.isLoadingOnline = false;
        }
    }
}
