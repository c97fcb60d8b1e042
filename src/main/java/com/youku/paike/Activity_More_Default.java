/*
 * Lets the user pick whether the app starts in viewing or shooting mode by default, shown as a
 * check image on one of two bars. The stored mode is read once when the activity is constructed,
 * and both bars share one click listener.
 */
package com.youku.paike;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.youku.paike.prefs.AppPrefs;
import com.youku.paike.util.ClickStats;
import com.youku.paike.x86.R;

public class Activity_More_Default extends Activity {

	/**
	 * Read in the field initializer, so it holds the preference at construction time; 0 shows the
	 * viewing check and any other value the shooting check.
	 */
	private int currentDefault = AppPrefs.getDefaultModeState();

	View shootingBar;
	View viewingBar;
	ImageView viewingImage;
	ImageView shootingImage;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(getWindow().FEATURE_NO_TITLE);

		setContentView(R.layout.more_default);

		TextView titleView = (TextView) findViewById(R.id.title_top);
		titleView.setText(R.string.more_default_setting);
		
		viewingBar = findViewById(R.id.bar_viewing);
		shootingBar = findViewById(R.id.bar_shooting);
		viewingImage = (ImageView) findViewById(R.id.image_viewing);
		shootingImage = (ImageView) findViewById(R.id.image_shooting);

		if (currentDefault == 0)
			viewingImage.setVisibility(View.VISIBLE);
		else
			shootingImage.setVisibility(View.VISIBLE);
		
		SettingModeClickListener listener = new SettingModeClickListener(this);

		viewingBar.setOnClickListener(listener);
		shootingBar.setOnClickListener(listener);

	}

	protected void onPause() {
		super.onPause();
    	com.umeng.analytics.MobclickAgent.onPause(this);
	}

    protected void onResume() {
        super.onResume();
    	com.umeng.analytics.MobclickAgent.onResume(this);
        
    	// Starts the click stats before logging this screen's view.
    	ClickStats.start();
    	ClickStats.logDefaultSettingView();
    }

}
