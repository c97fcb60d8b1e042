/*
 * Shows the current user's video list in a VideoListFragment under a full-screen frame animation.
 * selectAircraft stores the chosen aircraft, sets the day or night background, disables the back
 * button and starts the GifView frames with a frame listener attached. startManualFly passes the
 * stored aircraft to Airport_ManualFly_Activity and finishes without a transition animation.
 * isForeground reports whether the activity sits between onResume and onPause.
 */
package com.youku.paike.airport;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.youku.paike.Youku;
import com.youku.paike.airport.offline.AircraftDBInfo;
import com.youku.paike.prefs.AppPrefs;
import com.youku.paike.videolist.ResumeAware;
import com.youku.paike.videolist.VideoListFragment;
import com.youku.paike.x86.R;

import java.util.ArrayList;

public class Airport_MyVideoList_Activity extends FragmentActivity implements ResumeAware
{
	public static final String className = Airport_MyVideoList_Activity.class.getName();

	/**
	 * Set by selectAircraft and sent as the extra in startManualFly; it is null until
	 * selectAircraft runs.
	 */
	AircraftDBInfo selectedAircraft;

	private final int modeDay = 1;

	private final int modeNight = 2;

	/**
	 * Twenty-three drawables given to gifView in onCreate.
	 */
	private int[] gifFrames = new int[] { R.drawable.gif_off_1,
			R.drawable.gif_off_2, R.drawable.gif_off_3, R.drawable.gif_off_4,
			R.drawable.gif_off_5, R.drawable.gif_off_6, R.drawable.gif_off_7,
			R.drawable.gif_off_8, R.drawable.gif_off_9, R.drawable.gif_off_10,
			R.drawable.gif_off_11, R.drawable.gif_off_12, R.drawable.gif_off_13,
			R.drawable.gif_off_14, R.drawable.gif_off_15, R.drawable.gif_off_16,
			R.drawable.gif_off_17, R.drawable.gif_off_18, R.drawable.gif_off_19,
			R.drawable.gif_off_20, R.drawable.gif_off_21, R.drawable.gif_off_22,
			R.drawable.gif_off_23 };

	Handler handler;

	private boolean resumed;

	private ImageButton backButton;

	private ImageView backgroundView;
	private GifView gifView;
	private ArrayList pendingItems = new ArrayList();

	public Airport_MyVideoList_Activity()
	{
		handler = new MyVideoListHandler(this);
	}

	static void startManualFly(Airport_MyVideoList_Activity activity)
	{
		// The aircraft extra is the value stored by selectAircraft.
		Intent intent = new Intent(activity.getApplicationContext(), Airport_ManualFly_Activity.class);
		intent.putExtra(AircraftDBInfo.EXTRA_AIRCRAFT, activity.selectedAircraft);
		activity.startActivity(intent);
		activity.overridePendingTransition(0, 0);
		activity.finish();
	}

	/**
	 * Picks the background before the animation starts. The back button stays disabled from here
	 * on, since nothing shown re-enables it.
	 */
	public final void selectAircraft(AircraftDBInfo paramAircraftDBInfo)
	{
		if (AirportUtil.isDaytime())
			backgroundView.setBackgroundResource(R.drawable.aircraft_background_day);
		else
			backgroundView.setBackgroundResource(R.drawable.aircraft_background_night);
		backButton.setEnabled(false);
		selectedAircraft = paramAircraftDBInfo;
		gifView.setFrameListener(new MyVideoListListener(this));
		gifView.startAnimation();
	}

	@Override
	public final boolean isForeground()
	{
		return resumed;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(1);
		setContentView(R.layout.airport_my_video);

		backButton = (ImageButton)findViewById(R.id.imgbtn_top);
		backButton.setVisibility(View.VISIBLE);

		MyVideoListRefreshClickListener backListener = new MyVideoListRefreshClickListener(this);
		backButton.setOnClickListener(backListener);

		backgroundView = (ImageView)findViewById(R.id.bgview);
		gifView = (GifView)findViewById(R.id.gifview);
		// The animation is sized to the full screen and stopped until an aircraft is chosen.
		gifView.setGifSize(Youku.screenWidth, Youku.screenHeight);
		gifView.setFrames(gifFrames);
		gifView.stopAnimation();

		android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

		// Uses the stored uid and the tag "NET_VIDEOS_TAB" for the fragment.
		transaction.add(
				R.id.container,
				VideoListFragment.newInstance(false, null, AppPrefs.getStringPref("uid"), true),
				"NET_VIDEOS_TAB");

		// A failed commit is printed and ignored, and the screen then shows no list.
		try
		{
			transaction.commit();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause()
	{
		// Cleared before super and set before super in onResume; isForeground reports this
		// flag.
		resumed = false;
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		resumed = true;
		super.onResume();
	}
}
