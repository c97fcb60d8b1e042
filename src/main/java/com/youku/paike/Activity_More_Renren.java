/*
 * Edits Renren sharing options: upload push, comment push, and forward. onCreate decodes the
 * stored Renren push mode into two checkboxes and reads forwarding from AppPrefs. Each row's
 * parent view gets its own forwarder listener. savePushSetting turns the checkboxes back into a
 * mode and logs each option. The top button gets a share toggle listener, the logout button a bind
 * listener, and dialog id status gives the unbind confirmation.
 */
package com.youku.paike;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.youku.paike.prefs.AppPrefs;
import com.youku.paike.util.StatsTracker;
import com.youku.paike.x86.R;

public class Activity_More_Renren extends Activity {
	/**
	 * This is the id matched by onCreateDialog to build the unbind confirmation.
	 */
	private final int status = 0;

	ProgressDialog loadingDialog;

	ProgressDialog unbindDialog;

	/**
	 * Mirrors the upload and comment checkbox states decoded from the stored mode in onCreate.
	 */
	boolean uploadPushEnabled;

	boolean commentPushEnabled;

	boolean forwardPushEnabled;

	boolean bindingInProgress;

	CheckBox uploadCheck;

	CheckBox commentCheck;

	CheckBox forwardCheck;

	private Button topButton;

	private Button logoutButton;

	// Stores the upload/comment push checkboxes as a mode from 0 to 3
	static void savePushSetting(Activity_More_Renren renren) {
		// Upload counts as 1 and comment as 2. For example, both unchecked saves 0 and both
		// checked saves 3. Both options' on/off events are logged in every branch.
		if (!renren.uploadCheck.isChecked() && !renren.commentCheck.isChecked()) {
			StatsTracker.getInstance();
			StatsTracker.logRenrenShareOff(renren);
			StatsTracker.getInstance();
			StatsTracker.logRenrenCommentOff(renren);
			AppConfig.setRenrenPushMode(0);
		} else if (renren.uploadCheck.isChecked() && !renren.commentCheck.isChecked()) {
			StatsTracker.getInstance();
			StatsTracker.logRenrenShareOn(renren);
			StatsTracker.getInstance();
			StatsTracker.logRenrenCommentOff(renren);
			AppConfig.setRenrenPushMode(1);
		} else if (!renren.uploadCheck.isChecked() && renren.commentCheck.isChecked()) {
			StatsTracker.getInstance();
			StatsTracker.logRenrenShareOff(renren);
			StatsTracker.getInstance();
			StatsTracker.logRenrenCommentOn(renren);
			AppConfig.setRenrenPushMode(2);
		} else if (renren.uploadCheck.isChecked() && renren.commentCheck.isChecked()) {
			StatsTracker.getInstance();
			StatsTracker.logRenrenShareOn(renren);
			StatsTracker.getInstance();
			StatsTracker.logRenrenCommentOn(renren);
			AppConfig.setRenrenPushMode(3);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.more_renren);
		uploadCheck = (CheckBox) findViewById(R.id.check_upload_push);
		commentCheck = (CheckBox) findViewById(R.id.check_comment_push);
		forwardCheck = (CheckBox) findViewById(R.id.check_forward_push);
		// This decodes the mode written by savePushSetting. An unknown value falls to default,
		// with both options off.
		int pushMode = AppConfig.getRenrenPushMode();
		switch (pushMode) {
		case 0:
			uploadCheck.setChecked(false);
			commentCheck.setChecked(false);
			uploadPushEnabled = false;
			commentPushEnabled = false;
			break;
		case 1:
			uploadCheck.setChecked(true);
			commentCheck.setChecked(false);
			uploadPushEnabled = true;
			commentPushEnabled = false;
			break;
		case 2:
			uploadCheck.setChecked(false);
			commentCheck.setChecked(true);
			uploadPushEnabled = false;
			commentPushEnabled = true;
			break;
		case 3:
			uploadCheck.setChecked(true);
			commentCheck.setChecked(true);
			uploadPushEnabled = true;
			commentPushEnabled = true;
			break;
		default:
			uploadCheck.setChecked(false);
			commentCheck.setChecked(false);
			uploadPushEnabled = false;
			commentPushEnabled = false;
			break;
		}
		// Forwarding is stored separately in AppPrefs, and only 1 checks the box.
		if (AppPrefs.getRenRenForwardModeState() == 1)
			forwardCheck.setChecked(true);
		else
			forwardCheck.setChecked(false);
		((TextView) findViewById(R.id.title_top))
				.setText(R.string.more_share_renren);
		((View) uploadCheck.getParent())
				.setOnClickListener(new RenrenFirstButtonClickForwarder(this));
		((View) commentCheck.getParent())
				.setOnClickListener(new RenrenSecondButtonClickForwarder(this));
		((View) forwardCheck.getParent())
				.setOnClickListener(new RenrenThirdButtonClickForwarder(this));
		topButton = (Button) findViewById(R.id.btn_top);
		// The top button starts hidden in the layout and is shown here for this screen.
		topButton.setVisibility(View.VISIBLE);
		topButton.setOnClickListener(new RenrenShareToggleListener(this));
		logoutButton = (Button) findViewById(R.id.btn_logout_renren);
		logoutButton.setOnClickListener(new RenrenBindClickListener(this));
	}

	@Override
	protected Dialog onCreateDialog(int dialogId) {
		// After creation, Android reuses the managed dialog. Any id other than status returns
		// null.
		switch (dialogId) {
		case status:
			return new AlertDialog.Builder(Activity_More_Renren.this)
					.setTitle(R.string.tips)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setMessage(R.string.more_share_renren_unbind_sure_tip)
					.setPositiveButton(R.string.more_share_renren_unbind_sure,
							new RenrenUnbindConfirmListener(this))
					.setNegativeButton(R.string.more_share_renren_unbind_cancel,
							new RenrenDialogCancelListener(this)).create();
		}
		return null;
	}
}
