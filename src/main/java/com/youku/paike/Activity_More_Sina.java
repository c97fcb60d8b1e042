/*
 * Edits the push options for the Sina account. onCreate loads the stored push mode 0 to 3 into the
 * upload and comment boxes and the matching uploadChecked and commentChecked fields. It loads the
 * forward box from a separate AppPrefs value. Click listeners sit on each box's parent view. The
 * top button, shown here, gets SinaSaveClickListener, and the logout button gets
 * SinaUnbindClickListener. applyPushMode turns the two boxes back into one mode number and logs a
 * stats event for each box, and onCreateDialog supplies the unbind confirmation for id 0.
 */
package com.youku.paike;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.youku.paike.prefs.AppPrefs;
import com.youku.paike.util.StatsTracker;
import com.youku.paike.x86.R;

public class Activity_More_Sina extends Activity {

    private final int initialState = 0;
    // 上传
    CheckBox uploadPushBox;
    // 评论推送
    CheckBox commentPushBox;
    // @我推送
    CheckBox forwardPushBox;
    /**
     * Set in onCreate to the same values the boxes were loaded with.
     */
    boolean uploadChecked;
    boolean commentChecked;
    boolean syncFlag;
    boolean busyFlag;
    ProgressDialog bindProgress;
    ProgressDialog unbindProgress;
    private Button topButton;
    private Button logoutButton;

    // 按勾选状态记录统计并保存推送方式
    static void applyPushMode(Activity_More_Sina activity) {
        // The mode packs the two boxes: upload adds 1 and comment adds 2, so upload only gives 1,
        // comment only 2 and both 3. Each branch also logs an on or off event for both boxes. The
        // forward box plays no part here.
        if (!activity.uploadPushBox.isChecked() && !activity.commentPushBox.isChecked()) {
            StatsTracker.getInstance();
            StatsTracker.logSinaWeiboShareOff(activity);
            StatsTracker.getInstance();
            StatsTracker.logSinaWeiboCommentOff(activity);
            AppConfig.setSinaPushMode(0);
        } else if (activity.uploadPushBox.isChecked() && !activity.commentPushBox.isChecked()) {
            StatsTracker.getInstance();
            StatsTracker.logSinaWeiboShareOn(activity);
            StatsTracker.getInstance();
            StatsTracker.logSinaWeiboCommentOff(activity);
            AppConfig.setSinaPushMode(1);
        } else if (!activity.uploadPushBox.isChecked() && activity.commentPushBox.isChecked()) {
            StatsTracker.getInstance();
            StatsTracker.logSinaWeiboShareOff(activity);
            StatsTracker.getInstance();
            StatsTracker.logSinaWeiboCommentOn(activity);
            AppConfig.setSinaPushMode(2);
        } else if (activity.uploadPushBox.isChecked() && activity.commentPushBox.isChecked()) {
            StatsTracker.getInstance();
            StatsTracker.logSinaWeiboShareOn(activity);
            StatsTracker.getInstance();
            StatsTracker.logSinaWeiboCommentOn(activity);
            AppConfig.setSinaPushMode(3);
        }
    }

    @Override
    protected void onCreate(Bundle paramBundle)
    {
         super.onCreate(paramBundle);
         requestWindowFeature(1);
         setContentView(R.layout.more_sina);
         uploadPushBox = ((CheckBox)findViewById(R.id.check_upload_push));
         commentPushBox = ((CheckBox)findViewById(R.id.check_comment_push));
         forwardPushBox = ((CheckBox)findViewById(R.id.check_forward_push));
         int i = AppConfig.getSinaPushMode();

         // Reverses the packing; any stored value outside 0 to 3 is treated like 0, with both
         // boxes unchecked.
         switch (i) {
             case 0:
                 uploadPushBox.setChecked(false);
                 commentPushBox.setChecked(false);
                 uploadChecked = false;
                 commentChecked = false;
                 break;
             case 1:
                 uploadPushBox.setChecked(true);
                 commentPushBox.setChecked(false);
                 uploadChecked = true;
                 commentChecked = false;
                 break;
             case 2:
                 uploadPushBox.setChecked(false);
                 commentPushBox.setChecked(true);
                 uploadChecked = false;
                 commentChecked = true;
                 break;
             case 3:
                 uploadPushBox.setChecked(true);
                 commentPushBox.setChecked(true);
                 uploadChecked = true;
                 commentChecked = true;
                 break;
             default:
                 uploadPushBox.setChecked(false);
                 commentPushBox.setChecked(false);
                 uploadChecked = false;
                 commentChecked = false;
         }
         // The forward box has its own stored state: 1 checks it, and any other value leaves it
         // unchecked.
         if (AppPrefs.getSinaForwardModeState() == 1)
             forwardPushBox.setChecked(true);
         else
             forwardPushBox.setChecked(false);
         ((TextView)findViewById(R.id.title_top)).setText(R.string.more_share_sina);
         ((View) uploadPushBox.getParent()).setOnClickListener(new SinaProxyClickListener(this));
         ((View) commentPushBox.getParent()).setOnClickListener(new SinaCheckProxyClickListener(this));
         ((View) forwardPushBox.getParent()).setOnClickListener(new SinaCommentProxyClickListener(this));
         topButton = ((Button) findViewById(R.id.btn_top));
         // Made visible here and given SinaSaveClickListener; the Tudou screen hides this button.
         topButton.setVisibility(View.VISIBLE);
         topButton.setOnClickListener(new SinaSaveClickListener(this));
         logoutButton = ((Button) findViewById(R.id.btn_logout_sina));
         logoutButton.setOnClickListener(new SinaUnbindClickListener(this));
    }

    @Override
    protected Dialog onCreateDialog(int paramInt)
     {
        // Only id 0 gives a dialog, the unbind confirmation; every other id returns null.
        return paramInt == 0 ? new AlertDialog.Builder(this).setTitle(R.string.tips)
                .setIcon(android.R.drawable.ic_dialog_alert).setMessage(R.string.more_share_sina_unbind_sure_tip)
                .setPositiveButton(R.string.more_share_sina_unbind_sure, new SinaUnbindDialogListener(this))
                .setNegativeButton(R.string.more_share_sina_unbind_cancel, new SinaDialogNoOpListener(this)).create() : null;
     }
}
