/*
 * Plays the 23 gif_off frames in reverse order on a full-screen GifView, over a day or night
 * background that is chosen again on every resume. onCreate reads the AircraftInfo extra and
 * registers GifAnimationCallback for frame events. startDetailActivity forwards that same
 * AircraftInfo to Airport_Detail_Activity, then finishes without any transition animation.
 */
package com.youku.paike.airport;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.RelativeLayout;

import com.youku.paike.Youku;
import com.youku.paike.x86.R;

public class Airport_GifAnimation_Activity extends Activity {
	private GifView gifView;
	private RelativeLayout rootLayout;
	/**
	 * The frames run from 23 down to 1, the reverse of the order in
	 * Airport_Detail_Activity.gifFrames.
	 */
	private int[] frames = new int[] {R.drawable.gif_off_23, R.drawable.gif_off_22, R.drawable.gif_off_21, R.drawable.gif_off_20,
			R.drawable.gif_off_19, R.drawable.gif_off_18, R.drawable.gif_off_17, R.drawable.gif_off_16, R.drawable.gif_off_15,
			R.drawable.gif_off_14, R.drawable.gif_off_13, R.drawable.gif_off_12, R.drawable.gif_off_11, R.drawable.gif_off_10,
			R.drawable.gif_off_9, R.drawable.gif_off_8, R.drawable.gif_off_7, R.drawable.gif_off_6, R.drawable.gif_off_5,
			R.drawable.gif_off_4, R.drawable.gif_off_3, R.drawable.gif_off_2, R.drawable.gif_off_1};
	private static final int stateStart = 1;
	private static final int stateEnd = 2;
	private int startFrame = -1;
	private int endFrame = -1;
	AircraftInfo aircraftInfo;
	Handler animHandler = new GifAnimationHandler(this);
	Intent nextIntent = null;
	
	static void startDetailActivity(Airport_GifAnimation_Activity activity) {
		activity.nextIntent = new Intent(activity.getApplicationContext(), Airport_Detail_Activity.class);
		// The parcelable received in onCreate is passed on unchanged under the same key that the
		// detail screen reads.
		activity.nextIntent.putExtra(AircraftInfo.CLASS_NAME, activity.aircraftInfo);
		activity.startActivity(activity.nextIntent);
		activity.overridePendingTransition(0, 0);
		activity.finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.airport_gif);
		rootLayout = (RelativeLayout) findViewById(R.id.layout_bg);
		gifView = (GifView) findViewById(R.id.gifview);
		gifView.setGifSize(Youku.screenWidth, Youku.screenHeight);
		gifView.setFrames(frames);
		// getExtras() must not be null here; the Intent that starts this activity has to carry the
		// aircraft extra.
		aircraftInfo = (AircraftInfo) getIntent().getExtras().getParcelable(AircraftInfo.CLASS_NAME);
		gifView.setFrameListener(new GifAnimationCallback(this));
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (AirportUtil.isDaytime()) {
			rootLayout.setBackgroundResource(R.drawable.aircraft_background_day);
		} else {
			rootLayout.setBackgroundResource(R.drawable.aircraft_background_night);
		}
	}
}
