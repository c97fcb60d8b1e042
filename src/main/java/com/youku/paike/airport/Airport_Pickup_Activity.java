/*
 * Plays the pickup sequence for an aircraft taken from the intent extras. After layout,
 * PickupStartTask begins it. Then the small aircraft flies out, the big one rises into place and
 * then bobs, and each step's listener moves to the next. startGifAnimation passes aircraftInfo to
 * Airport_GifAnimation_Activity and finishes with no transition. onDestroy removes promptTask from
 * bigAircraft and the day/night receiver.
 */
package com.youku.paike.airport;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.youku.paike.x86.R;

public class Airport_Pickup_Activity extends Activity {

	View bgLayout;

	RelativeLayout smallAircraftLayout;
	ImageView smallAircraft;
	ImageView bigAircraft;
	
	View promptLayout;

	AircraftInfo aircraftInfo;
	
	/**
	 * The three listeners are shared by the animation methods below: the fly-out, the rise and the
	 * bob.
	 */
	Animation.AnimationListener shrinkListener = new PickupHideListener(this);
	Animation.AnimationListener dropListener = new PickupShowListener(this);
	Animation.AnimationListener shakeListener = new PickupHintListener(this);
	
	Runnable promptTask = new PickupShowHintTask(this);
	
	private BroadcastReceiver dayNightReceiver;
	
	View.OnClickListener clickListener = new PickupButtonClickListener(this);

	/**
	 * X goes from one layout width to the left, in pixels (type 0, ABSOLUTE), to a full parent
	 * width right (type 2, RELATIVE_TO_PARENT). Y goes from 0 to 30% of the parent height.
	 * Fill-after keeps the layout at its end point.
	 */
	static void flySmallAircraftOut(Airport_Pickup_Activity activity) {
		int width = activity.smallAircraftLayout.getWidth();
		TranslateAnimation moveAnimation = new TranslateAnimation(0, -width, 2, 1.0F, 0, 0.0F, 2, 0.3F);
		moveAnimation.setDuration(1000L);
		moveAnimation.setFillEnabled(true);
		moveAnimation.setFillAfter(true);
		// Turns the image 30 degrees about the point at 20% of its own width and height, from 100
		// ms to 600 ms. It also keeps its end state.
		RotateAnimation rotateAnimation = new RotateAnimation(0.0F, 30.0F, 1, 0.2F, 1, 0.2F);
		rotateAnimation.setStartOffset(100L);
		rotateAnimation.setDuration(500L);
		rotateAnimation.setFillEnabled(true);
		rotateAnimation.setFillAfter(true);
		moveAnimation.setAnimationListener(activity.shrinkListener);
		activity.smallAircraftLayout.startAnimation(moveAnimation);
		activity.smallAircraft.startAnimation(rotateAnimation);
	}

	static void startGifAnimation(Airport_Pickup_Activity activity) {
		Intent intent = new Intent(activity.getApplicationContext(), Airport_GifAnimation_Activity.class);
		intent.putExtra(AircraftInfo.CLASS_NAME, activity.aircraftInfo);
		activity.startActivity(intent);
		activity.overridePendingTransition(0, 0);
		activity.finish();
	}

	/**
	 * Starts the image lower by its bottom margin plus its height, then moves it up into place
	 * over 1000 ms. For example, with a margin of 50 and a height of 200, it starts 250 px lower.
	 */
	static void dropBigAircraft(Airport_Pickup_Activity activity) {
		int distance = ((RelativeLayout.LayoutParams) activity.bigAircraft.getLayoutParams()).bottomMargin + activity.bigAircraft.getHeight();
		TranslateAnimation animation = new TranslateAnimation(0.0F, 0.0F, distance, 0.0F);
		animation.setDuration(1000L);
		animation.setAnimationListener(activity.dropListener);
		activity.bigAircraft.startAnimation(animation);
	}

	static void shakeBigAircraft(Airport_Pickup_Activity activity) {
		// Bobs between 5 px above and 5 px below its place every 400 ms, forever, reversing each
		// time.
		TranslateAnimation animation = new TranslateAnimation(0.0F, 0.0F, -5.0F, 5.0F);
		animation.setDuration(400L);
		animation.setRepeatCount(-1);
		animation.setRepeatMode(2);
		animation.setAnimationListener(activity.shakeListener);
		activity.bigAircraft.startAnimation(animation);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.airport_pickup);

		if (dayNightReceiver == null) {
			dayNightReceiver = new PickupDayNightReceiver(this);
			registerReceiver(dayNightReceiver, new IntentFilter("TYPE_DAY_NIGHT_CHANGE"));
		}
		
		Bundle extras = getIntent().getExtras();
		// With no extras, aircraftInfo stays null and is forwarded that way by startGifAnimation.
		if (extras != null) {
			aircraftInfo = extras.getParcelable(AircraftInfo.CLASS_NAME);
		} 
		
		bgLayout = findViewById(R.id.layout_bg);
		smallAircraftLayout = (RelativeLayout) findViewById(R.id.layout_aircraft_small);
		smallAircraft = (ImageView)findViewById(R.id.img_aircraft_small);
		bigAircraft = (ImageView)findViewById(R.id.img_aircraft_big);
		promptLayout = findViewById(R.id.layout_prompt);
		
		// Posted so the first animation uses measured sizes.
		bgLayout.post(new PickupStartTask(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// promptTask has to be removed from the same view it is posted on, which is bigAircraft.
		bigAircraft.removeCallbacks(promptTask);
		
		if (dayNightReceiver != null) {
			unregisterReceiver(dayNightReceiver);
		}
	}

	void setDayBackground() {
		bgLayout.setBackgroundResource(R.drawable.aircraft_background_day);
	}
	
	void setNightBackground() {
		bgLayout.setBackgroundResource(R.drawable.aircraft_background_night);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// The background is checked on every resume, as on the other airport screens.
		if (AirportUtil.isDaytime()) {
			setDayBackground();
		} else {
			setNightBackground();
		}
	}
}
