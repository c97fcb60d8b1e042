/*
 * Edits Tencent Weibo sharing options: push on upload, push on comment, and forward. onCreate
 * turns the stored push mode into two checkboxes and reads the forward flag from AppPrefs. Each
 * option row's parent view gets its own listener. savePushSetting later packs the two checkboxes
 * back into the mode and logs each state. The top button and the logout button get their own
 * listeners, and the unbind confirmation is the managed dialog with id status.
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

public class Activity_More_Qweibo extends Activity {
	/**
	 * This is the dialog id for the unbind confirmation, matched in onCreateDialog.
	 */
	private final int status = 0;

	ProgressDialog loadingDialog;

	ProgressDialog unbindDialog;

	/**
	 * Set in onCreate to the same values as the upload and comment checkboxes after the stored
	 * mode is decoded.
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
	static void savePushSetting(Activity_More_Qweibo qweibo) {
		// The mode works like bits: upload adds 1 and comment adds 2. For example, upload off and
		// comment on gives 2. Each branch also logs both options' on/off state.
		if (!qweibo.uploadCheck.isChecked() && !qweibo.commentCheck.isChecked()) {
			StatsTracker.getInstance();
			StatsTracker.logTencentWeiboShareOff(qweibo);
			StatsTracker.getInstance();
			StatsTracker.logTencentWeiboCommentOff(qweibo);
			AppConfig.setQWeiboPushMode(0);
		} else if (qweibo.uploadCheck.isChecked() && !qweibo.commentCheck.isChecked()) {
			StatsTracker.getInstance();
			StatsTracker.logTencentWeiboShareOn(qweibo);
			StatsTracker.getInstance();
			StatsTracker.logTencentWeiboCommentOff(qweibo);
			AppConfig.setQWeiboPushMode(1);
		} else if (!qweibo.uploadCheck.isChecked() && qweibo.commentCheck.isChecked()) {
			StatsTracker.getInstance();
			StatsTracker.logTencentWeiboShareOff(qweibo);
			StatsTracker.getInstance();
			StatsTracker.logTencentWeiboCommentOn(qweibo);
			AppConfig.setQWeiboPushMode(2);
		} else if (qweibo.uploadCheck.isChecked() && qweibo.commentCheck.isChecked()) {
			StatsTracker.getInstance();
			StatsTracker.logTencentWeiboShareOn(qweibo);
			StatsTracker.getInstance();
			StatsTracker.logTencentWeiboCommentOn(qweibo);
			AppConfig.setQWeiboPushMode(3);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.more_qweibo);
		uploadCheck = (CheckBox) findViewById(R.id.check_upload_push);
		commentCheck = (CheckBox) findViewById(R.id.check_comment_push);
		forwardCheck = (CheckBox) findViewById(R.id.check_forward_push);
		// This decodes the same 0–3 encoding that savePushSetting writes. Any other stored value
		// falls to default and shows both options off.
		int pushMode = AppConfig.getQWeiboPushMode();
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
		// The forward option is kept apart from the push mode; only the value 1 counts as on.
		if (AppPrefs.getQweiboForwardModeState() == 1)
			forwardCheck.setChecked(true);
		else
			forwardCheck.setChecked(false);
		((TextView) findViewById(R.id.title_top))
				.setText(R.string.more_share_qweibo);

		// The listeners are attached to each checkbox's parent row, so a tap anywhere on the row
		// reaches them, not only a tap on the box.
		QweiboForwardClickListener qweiboForwardClickListener = new QweiboForwardClickListener(
				this);
		QweiboForwardClickListener2 qweiboForwardClickListener2 = new QweiboForwardClickListener2(
				this);
		QweiboForwardClickListener3 qweiboForwardClickListener3 = new QweiboForwardClickListener3(
				this);
		((View) uploadCheck.getParent())
				.setOnClickListener(qweiboForwardClickListener);
		((View) commentCheck.getParent())
				.setOnClickListener(qweiboForwardClickListener2);
		((View) forwardCheck.getParent())
				.setOnClickListener(qweiboForwardClickListener3);
		// The top button is hidden in the shared layout until it is made visible here.
		topButton = (Button) findViewById(R.id.btn_top);
		topButton.setVisibility(View.VISIBLE);
		topButton.setOnClickListener(new QweiboSubmitClickListener(this));

		logoutButton = (Button) findViewById(R.id.btn_logout_qweibo);
		logoutButton.setOnClickListener(new QweiboBindClickListener(this));
	}

	@Override
	protected Dialog onCreateDialog(int dialogId) {
		// Android caches managed dialogs after the first create. Only id status builds a dialog;
		// any other id gets null.
		switch (dialogId) {
		case status:
			return new AlertDialog.Builder(Activity_More_Qweibo.this)
					.setTitle(R.string.tips)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setMessage(R.string.more_share_qweibo_unbind_sure_tip)
					.setPositiveButton(R.string.more_share_qweibo_unbind_sure,
							new QweiboUnbindDialogListener(this))
					.setNegativeButton(R.string.more_share_qweibo_unbind_cancel,
							new QweiboCancelDialogListener(this)).create();
		}

		return null;
	}
}
