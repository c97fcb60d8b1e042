/*
 * Edits QQ Zone sharing options the same way. onCreate decodes the stored QQ push mode into the
 * upload and comment checkboxes and reads the forward flag from AppPrefs. Each option row gets its
 * own click listener. savePushSetting writes the combined mode back and logs both options. The top
 * and logout buttons have dedicated listeners, and dialog id status builds the unbind
 * confirmation.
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

public class Activity_More_Qzone extends Activity {
	/**
	 * This is the id that onCreateDialog matches to build the unbind confirmation dialog.
	 */
	private final int status = 0;

	ProgressDialog loadingDialog;

	ProgressDialog unbindDialog;

	/**
	 * Set in onCreate from the decoded QQ push mode, next to the checkbox states.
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
	static void savePushSetting(Activity_More_Qzone qzone) {
		// The encoding is upload as 1 plus comment as 2, so both checked saves 3 and only upload
		// saves 1. Both options' states are logged before the mode is saved.
		if (!qzone.uploadCheck.isChecked() && !qzone.commentCheck.isChecked()) {
			StatsTracker.getInstance();
			StatsTracker.logQzoneShareOff(qzone);
			StatsTracker.getInstance();
			StatsTracker.logQzoneCommentOff(qzone);
			AppConfig.setQqPushMode(0);
		} else if (qzone.uploadCheck.isChecked() && !qzone.commentCheck.isChecked()) {
			StatsTracker.getInstance();
			StatsTracker.logQzoneShareOn(qzone);
			StatsTracker.getInstance();
			StatsTracker.logQzoneCommentOff(qzone);
			AppConfig.setQqPushMode(1);
		} else if (!qzone.uploadCheck.isChecked() && qzone.commentCheck.isChecked()) {
			StatsTracker.getInstance();
			StatsTracker.logQzoneShareOff(qzone);
			StatsTracker.getInstance();
			StatsTracker.logQzoneCommentOn(qzone);
			AppConfig.setQqPushMode(2);
		} else if (qzone.uploadCheck.isChecked() && qzone.commentCheck.isChecked()) {
			StatsTracker.getInstance();
			StatsTracker.logQzoneShareOn(qzone);
			StatsTracker.getInstance();
			StatsTracker.logQzoneCommentOn(qzone);
			AppConfig.setQqPushMode(3);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.more_qzone);
		uploadCheck = (CheckBox) findViewById(R.id.check_upload_push);
		commentCheck = (CheckBox) findViewById(R.id.check_comment_push);
		forwardCheck = (CheckBox) findViewById(R.id.check_forward_push);
		// This switch is the inverse of savePushSetting's encoding. An unknown stored value shows
		// both options off through default.
		int pushMode = AppConfig.getQqPushMode();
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
		// The forward checkbox comes from its own AppPrefs value, where 1 means checked.
		if (AppPrefs.getQzoneForwardModeState() == 1)
			forwardCheck.setChecked(true);
		else
			forwardCheck.setChecked(false);
		((TextView) findViewById(R.id.title_top))
				.setText(R.string.more_share_qzone);

		QzoneForwardClickListener qzoneForwardClickListener = new QzoneForwardClickListener(
				this);
		QzoneForwardClickListener2 qzoneForwardClickListener2 = new QzoneForwardClickListener2(
				this);
		QzoneForwardClickListener3 qzoneForwardClickListener3 = new QzoneForwardClickListener3(
				this);
		((View) uploadCheck.getParent())
				.setOnClickListener(qzoneForwardClickListener);
		((View) commentCheck.getParent())
				.setOnClickListener(qzoneForwardClickListener2);
		((View) forwardCheck.getParent())
				.setOnClickListener(qzoneForwardClickListener3);

		topButton = (Button) findViewById(R.id.btn_top);
		// Made visible here because the top button in the layout starts hidden.
		topButton.setVisibility(View.VISIBLE);
		topButton.setOnClickListener(new QzoneSubmitClickListener(this));

		logoutButton = (Button) findViewById(R.id.btn_logout_qzone);
		logoutButton.setOnClickListener(new QzoneBindClickListener(this));
	}

	@Override
	protected Dialog onCreateDialog(int dialogId) {
		// Android keeps a managed dialog after creating it. Ids other than status return null.
		switch (dialogId) {
		case status:
			return new AlertDialog.Builder(Activity_More_Qzone.this)
					.setTitle(R.string.tips)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setMessage(R.string.more_share_qzone_unbind_sure_tip)
					.setPositiveButton(R.string.more_share_qzone_unbind_sure,
							new QzoneUnbindDialogListener(this))
					.setNegativeButton(R.string.more_share_qzone_unbind_cancel,
							new QzoneCancelDialogListener(this)).create();
		}

		return null;
	}
}
