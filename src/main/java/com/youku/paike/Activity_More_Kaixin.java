/*
 * Edits share push settings: two check boxes stored together as one push mode, and a third box
 * whose state comes from a separate forward-mode preference. onCreate maps the stored mode onto
 * the boxes and the matching flags; saveShareSettings maps the boxes back to a mode and logs the
 * on or off choice of each. An unbind confirmation is built through onCreateDialog.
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

public class Activity_More_Kaixin extends Activity {

	CheckBox uploadPushBox;
	CheckBox commentPushBox;
	CheckBox forwardPushBox;

	/**
	 * Set in onCreate to the box states loaded from the stored mode.
	 */
	boolean uploadPushChecked;
	boolean commentPushChecked;
	boolean forwardPushChecked;
	boolean forwardPushState;

	private Button topButton;
	private Button logoutQweiboButton;
	
	/**
	 * Id handed to onCreateDialog for the unbind confirmation.
	 */
	private final int dialogUnbind=0;

	ProgressDialog unbindDialog;
	ProgressDialog progressDialog;

	static void saveShareSettings(Activity_More_Kaixin kaixin) {
		// The mode works as two bits: upload adds 1 and comment adds 2, so upload on with comment
		// off gives 1 and both on give 3.
		if (!kaixin.uploadPushBox.isChecked() && !kaixin.commentPushBox.isChecked()) {
			// Each branch logs one event for the upload box and one for the comment box, so every
			// save records both choices.
			StatsTracker.getInstance();
			StatsTracker.logKaixinShareOff(kaixin);
			StatsTracker.getInstance();
			StatsTracker.logKaixinCommentOff(kaixin);
			// Written through AppConfig; onCreate reads the same value back with
			// getKaixinPushMode.
			AppConfig.setKaixinPushMode(0);
		} else if (kaixin.uploadPushBox.isChecked() && !kaixin.commentPushBox.isChecked()) {
			StatsTracker.getInstance();
			StatsTracker.logKaixinShareOn(kaixin);
			StatsTracker.getInstance();
			StatsTracker.logKaixinCommentOff(kaixin);
			AppConfig.setKaixinPushMode(1);
		} else if (!kaixin.uploadPushBox.isChecked() && kaixin.commentPushBox.isChecked()) {
			StatsTracker.getInstance();
			StatsTracker.logKaixinShareOff(kaixin);
			StatsTracker.getInstance();
			StatsTracker.logKaixinCommentOn(kaixin);
			AppConfig.setKaixinPushMode(2);
		} else if (kaixin.uploadPushBox.isChecked() && kaixin.commentPushBox.isChecked()) {
			StatsTracker.getInstance();
			StatsTracker.logKaixinShareOn(kaixin);
			StatsTracker.getInstance();
			StatsTracker.logKaixinCommentOn(kaixin);
			AppConfig.setKaixinPushMode(3);
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(getWindow().FEATURE_NO_TITLE);

		setContentView(R.layout.more_kaixin);

		uploadPushBox = (CheckBox) findViewById(R.id.check_upload_push);
		commentPushBox = (CheckBox) findViewById(R.id.check_comment_push);
		forwardPushBox = (CheckBox) findViewById(R.id.check_forward_push);

		// Reverses the mapping in saveShareSettings; an unknown mode falls to default and shows
		// both boxes off.
		int pushMode=AppConfig.getKaixinPushMode();
		switch(pushMode){
		case 0:
			uploadPushBox.setChecked(false);
			commentPushBox.setChecked(false);
			uploadPushChecked=false;
			commentPushChecked=false;
			break;
		case 1:
			uploadPushBox.setChecked(true);
			commentPushBox.setChecked(false);
			uploadPushChecked=true;
			commentPushChecked=false;
			break;
		case 2:
			uploadPushBox.setChecked(false);
			commentPushBox.setChecked(true);
			uploadPushChecked=false;
			commentPushChecked=true;
			break;
		case 3:
			uploadPushBox.setChecked(true);
			commentPushBox.setChecked(true);
			uploadPushChecked=true;
			commentPushChecked=true;
			break;
		default:
			uploadPushBox.setChecked(false);
			commentPushBox.setChecked(false);
			uploadPushChecked=false;
			commentPushChecked=false;
			break;
		}
		// The forward box has its own preference, separate from the upload and comment mode.
		int forwardMode=AppPrefs.getKaiXinForwardModeState();
		// Only 1 checks the forward box; any other stored value leaves it off.
		if(forwardMode==1){
			forwardPushBox.setChecked(true);
		}
		else{
			forwardPushBox.setChecked(false);
		}
		TextView titleView = (TextView) findViewById(R.id.title_top);
		titleView.setText(R.string.more_share_kaixin);
		((View) uploadPushBox.getParent()).setOnClickListener(new KaixinFirstClickListener(
				this));
		((View) commentPushBox.getParent()).setOnClickListener(new KaixinSecondClickListener(this));
		((View) forwardPushBox.getParent()).setOnClickListener(new KaixinThirdClickListener(this));
		
		this.topButton = (Button) findViewById(R.id.btn_top);
		this.topButton.setVisibility(View.VISIBLE);
		this.topButton.setOnClickListener(new KaixinSaveClickListener(this));
		
	      
	      logoutQweiboButton = (Button) findViewById(R.id.btn_logout_qweibo);
	      logoutQweiboButton.setOnClickListener(new KaixinBindClickListener(this));
	}
	
	 /**
	  * Builds the unbind confirmation for id dialogUnbind (0); any other id returns null.
	  */
	 protected Dialog onCreateDialog(int id) {
	        Dialog dialog = null;
	        switch (id) {
	            case dialogUnbind:
	                dialog = new AlertDialog.Builder(this)
	                        .setTitle(R.string.tips)
	                        .setIcon(android.R.drawable.ic_dialog_alert)
	                        .setMessage(R.string.more_share_kaixin_unbind_sure_tip)
	                        .setPositiveButton(R.string.more_share_qweibo_unbind_sure, new KaixinUnbindConfirmListener(this))
	                        .setNegativeButton(R.string.more_share_qweibo_unbind_cancel, new KaixinCancelClickListener(this))
	                        .create();
	                break;
	            default:
	                break;
	        }

	        return dialog;
	    }
	
}
