/*
 * Lets the user choose between the default and the fullscreen reading mode. The stored boolean is
 * read at construction, and the matching row's check image is shown. Both rows share one
 * NavSettingClickListener built with this activity.
 */
package com.youku.paike;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.youku.paike.prefs.AppPrefs;
import com.youku.paike.x86.R;

public class Activity_More_Reading_Model_Setting extends Activity {
	
	View defaultBar;	
	
	View fullscreenBar;
	
	ImageView defaultImage;
	
	ImageView fullscreenImage;
	
	/**
	 * The preference key "tabmain_bottom_hide" is true for fullscreen. It is read once when the
	 * instance is created, so later changes need a new instance.
	 */
	private boolean fullscreenMode = AppPrefs.getBooleanPref("tabmain_bottom_hide");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.more_reading_model);
		((TextView) findViewById(R.id.title_top))
				.setText(R.string.more_reading_model);
		defaultBar = findViewById(R.id.bar_default);
		fullscreenBar = findViewById(R.id.bar_fullscreen);
		defaultImage = (ImageView) findViewById(R.id.image_more_reading_model_default);
		fullscreenImage = (ImageView) findViewById(R.id.image_more_reading_model_fullscreen);
		if (fullscreenMode)
			fullscreenImage.setVisibility(View.VISIBLE);
		else
			defaultImage.setVisibility(View.VISIBLE);
		// A single listener receives clicks from both bars and is given this activity.
		NavSettingClickListener navSettingClickListener = new NavSettingClickListener(this);
		defaultBar.setOnClickListener(navSettingClickListener);
		fullscreenBar.setOnClickListener(navSettingClickListener);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The Umeng pause and resume calls bracket this page's analytics session and must stay
		// paired.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
