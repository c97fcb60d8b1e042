/*
 * Lets the user choose who can see a video and save that choice. onCreate reads type, password and
 * vid from the intent, records initialType, shows the check mark for the current type and masks
 * the password row. The public and friends row listeners change type and the check marks in place.
 * PasswordClickListener edits the password through a dialog, and PrivacySaveListener decides
 * whether to send the change to the server or only return it.
 */
package com.youku.paike.upload.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youku.paike.x86.R;

public class ActivityUploadPrivacy extends Activity {
	ProgressBar progressBar;
	int type;
	String password;
	String vid;
	ImageView checkPublic;
	ImageView checkFriends;
	TextView passwordText;
	private RelativeLayout layoutFriends;
	private RelativeLayout layoutPassword;
	private RelativeLayout layoutPublic;
	private Button saveButton;
	/**
	 * The type the screen opened with; PrivacySaveListener compares it with type to tell whether
	 * the choice changed.
	 */
	int initialType;

	public ActivityUploadPrivacy() {
		this.password = "";
		this.vid = "";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.upload_privacy);
		this.type = getIntent().getIntExtra("type", 0);
		// getStringExtra gives null when the extra is absent, replacing the constructor's ""; a
		// null password with an unchanged type makes saving close without a request.
		this.password = getIntent().getStringExtra("password");
		this.vid = getIntent().getStringExtra("vid");
		this.initialType = this.type;
		this.layoutPublic = ((RelativeLayout) findViewById(R.id.layoutCheck1));
		this.layoutFriends = ((RelativeLayout) findViewById(R.id.layoutCheck2));
		this.layoutPassword = ((RelativeLayout) findViewById(R.id.layoutCheck3));
		this.checkPublic = ((ImageView) findViewById(R.id.check1));
		this.checkFriends = ((ImageView) findViewById(R.id.check2));
		this.saveButton = ((Button) findViewById(R.id.button1));
		this.passwordText = ((TextView) findViewById(R.id.textView3));
		this.progressBar = ((ProgressBar) findViewById(R.id.progressBar));
		// type 0: public, 1: friends only, 4: password protected
		// Only the current type's check mark shows.
		this.checkPublic.setVisibility(this.type == 0 ? View.VISIBLE : View.INVISIBLE);
		this.checkFriends.setVisibility(this.type == 1 ? View.VISIBLE : View.INVISIBLE);
		String mask;
		// The password row shows a fixed mask rather than the password, so its length is not
		// shown.
		if (this.type == 4)
			mask = "***";
		else
			mask = "";
		this.passwordText.setText(mask);
		this.layoutPublic.setOnClickListener(new PublicPrivacyListener(this));
		this.layoutFriends
				.setOnClickListener(new FriendsPrivacyListener(this));
		this.layoutPassword
				.setOnClickListener(new PasswordClickListener(this));
		this.saveButton.setOnClickListener(new PrivacySaveListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
