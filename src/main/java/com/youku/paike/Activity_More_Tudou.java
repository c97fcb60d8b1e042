/*
 * Edits the push options for the Tudou account, following the same pattern as the Sina screen.
 * onCreate maps the stored mode 0 to 3 onto the upload and comment boxes and the uploadChecked and
 * commentChecked fields, and reads the forward box from a per-user preference. The three rows get
 * their own listeners, the logout button gets TudouUnbindClickListener, and onCreateDialog offers
 * an unbind confirmation for id 0. applyPushMode writes the boxes back as one mode number without
 * logging stats.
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
import com.youku.paike.x86.R;

public class Activity_More_Tudou extends Activity {

    private final int initialState = 0;
    // 上传
    CheckBox uploadPushBox;
    // 评论推送
    CheckBox commentPushBox;
    // @我推送

    CheckBox forwardPushBox;
    /**
     * Set in onCreate to the loaded mode, separately from the boxes the user then toggles.
     */
    boolean uploadChecked;
    boolean commentChecked;
    boolean syncFlag;
    boolean busyFlag;

    ProgressDialog bindProgress;

    ProgressDialog unbindProgress;
    private Button topButton;
    private Button logoutButton;

    // 按勾选状态保存推送方式
    static void applyPushMode(Activity_More_Tudou activity) {
        // Upload adds 1 and comment adds 2: upload only saves 1, comment only 2, both 3, neither
        // 0.
        if (!activity.uploadPushBox.isChecked() && !activity.commentPushBox.isChecked()) {
            AppConfig.setTudouPushMode(0);
        } else if (activity.uploadPushBox.isChecked() && !activity.commentPushBox.isChecked()) {
            AppConfig.setTudouPushMode(1);
        } else if (!activity.uploadPushBox.isChecked() && activity.commentPushBox.isChecked()) {
            AppConfig.setTudouPushMode(2);
        } else if (activity.uploadPushBox.isChecked() && activity.commentPushBox.isChecked()) {
            AppConfig.setTudouPushMode(3);
        }
    }

    @Override
    protected void onCreate(Bundle paramBundle)
    {
         super.onCreate(paramBundle);
         requestWindowFeature(1);
         setContentView(R.layout.more_tudou);
         uploadPushBox = ((CheckBox)findViewById(R.id.check_upload_push));
         commentPushBox = ((CheckBox)findViewById(R.id.check_comment_push));
         forwardPushBox = ((CheckBox)findViewById(R.id.check_forward_push));
         int i = AppConfig.getTudouPushMode();

         // Values outside 0 to 3 fall to default and show both boxes unchecked, the same as mode
         // 0.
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
        // The key is the stored uid with a fixed suffix, so each account has its own value; uid
        // "42" reads key "42tudouForwordModeState". A value of 1 checks the forward box.
        String userKey = AppPrefs.getStringPref("uid") + "tudouForwordModeState";
        if (AppPrefs.getIntPrefOrOne(userKey).intValue() == 1)
            forwardPushBox.setChecked(true);
        else {
             forwardPushBox.setChecked(false);
         }
         ((TextView)findViewById(R.id.title_top)).setText(R.string.more_share_tudou);
         ((View) uploadPushBox.getParent()).setOnClickListener(new TudouFirstButtonClick(this));
        ((View) commentPushBox.getParent()).setOnClickListener(new TudouSecondButtonClick(this));
        ((View) forwardPushBox.getParent()).setOnClickListener(new TudouThirdButtonClick(this));
        topButton = (Button) findViewById(R.id.btn_top);
        // Hidden on this screen, though it still gets TudouPushClickListener.
        topButton.setVisibility(View.GONE);
        topButton.setOnClickListener(new TudouPushClickListener(this));
        logoutButton = (Button) findViewById(R.id.btn_logout_tudou);
        logoutButton.setOnClickListener(new TudouUnbindClickListener(this));
    }

    @Override
    protected Dialog onCreateDialog(int paramInt)
     {
        // Only id 0 builds a dialog; it pairs the tudou unbind message with the qweibo button
        // labels, and confirming runs UnbindConfirmListener.
        return paramInt == 0 ? new AlertDialog.Builder(this).setTitle(R.string.tips)
                .setIcon(android.R.drawable.ic_dialog_alert).setMessage(R.string.more_share_tudou_unbind_sure_tip)
                .setPositiveButton(R.string.more_share_qweibo_unbind_sure, new UnbindConfirmListener(this))
                .setNegativeButton(R.string.more_share_qweibo_unbind_cancel, new CancelDialogClickListener2(this)).create() : null;
     }
}
