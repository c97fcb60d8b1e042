/*
 * Shows the video quality choice screen. The saved level is read once at construction, and one of
 * three check images is marked from it. The three rows share one QualityClickListener built with
 * this activity. The page visit is reported to click stats each time the activity resumes.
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
import com.youku.paike.util.ClickStats;
import com.youku.paike.x86.R;

public class Activity_More_Quality extends Activity {
	View standardBar;

	View highBar;

	View superBar;

	ImageView standardImage;

	ImageView highImage;

	ImageView superImage;

	/**
	 * This is fixed at construction, like any field initializer, so a level saved after the
	 * instance exists is not reflected here.
	 */
	private int qualityLevel = AppPrefs.getQualityModeState();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.more_quality);
		((TextView) findViewById(R.id.title_top))
				.setText(R.string.more_quality_setting);
		standardBar = findViewById(R.id.bar_standard_quality);
		highBar = findViewById(R.id.bar_high_quality);
		superBar = findViewById(R.id.bar_super_quality);
		standardImage = (ImageView) findViewById(R.id.image_standard_quality);
		highImage = (ImageView) findViewById(R.id.image_high_quality);
		superImage = (ImageView) findViewById(R.id.image_super_quality);
		// 1 is standard, 2 is super, anything else is high quality
		if (qualityLevel == 1)
			standardImage.setVisibility(View.VISIBLE);
		else if (qualityLevel == 2)
			superImage.setVisibility(View.VISIBLE);
		else
			highImage.setVisibility(View.VISIBLE);
		// A single listener handles all three bars and receives this activity so it can work with
		// its package-private views.
		QualityClickListener qualityClickListener = new QualityClickListener(
				this);
		standardBar.setOnClickListener(qualityClickListener);
		highBar.setOnClickListener(qualityClickListener);
		superBar.setOnClickListener(qualityClickListener);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// This runs in onResume, so the quality page is counted on every return to it, not just on
		// creation.
		ClickStats.getInstance();
		ClickStats.trackQualityPage();
	}
}
