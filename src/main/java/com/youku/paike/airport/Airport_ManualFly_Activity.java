/*
 * Plays the manual launch of one aircraft, which is read from the intent extras. After layout,
 * ManualFlyRunnable starts the sequence, which draws on the static animation helpers here.
 * raiseAircraftBottom and lowerAircraftLayout move the parts up and down, playHandHint shows a
 * swipe hint, and flyAircraftAway sends the aircraft up. A launch can be set off through a swipe
 * GestureDetector or a VoiceRecorder listener, and both callbacks hold this activity. onDestroy
 * removes the prompt task, the day/night receiver and the recorder listener.
 */
package com.youku.paike.airport;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.youku.paike.airport.offline.AircraftDBInfo;
import com.youku.paike.x86.R;

public class Airport_ManualFly_Activity extends Activity{

	View bgLayout;

	RelativeLayout bigAircraftLayout;
	ImageView bigAircraft;
	ImageView bigAircraftBottom;

	View promptLayout;
	RelativeLayout handLayout;
	ImageView handImage;

	/**
	 * Attached to the fly-away move animation, so it fires when the aircraft leaves the screen.
	 */
	Animation.AnimationListener flyOutListener = new ManualFlyExitListener(this);
	
	GestureDetector gestureDetector;
	SwipeUpGestureListener flingListener;
	
	boolean dragging;
	boolean flown;
	
	VoiceRecorder flyController;
	
	AircraftDBInfo aircraftInfo;
	
	/**
	 * Posted on promptLayout; onDestroy removes it from that same view.
	 */
	Runnable promptTask = new ShowViewRunnable(this);
	
	private BroadcastReceiver dayNightReceiver;
	
	/**
	 * Posts a ManualFlyHideTask that carries value onto bgLayout's queue, so it runs on the UI
	 * thread.
	 */
	static void postUpdate(Airport_ManualFly_Activity activity, int value) {
		activity.bgLayout.post(new ManualFlyHideTask(activity, value));
	}

	/**
	 * Slides the aircraft layout down by its own bottom margin plus the size of the bottom image's
	 * margin over 300 ms. For example, with margins of 40 and -30, it moves 70 px down.
	 */
	static void lowerAircraftLayout(Airport_ManualFly_Activity activity) {
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) activity.bigAircraftLayout.getLayoutParams();
		RelativeLayout.LayoutParams bottomParams = (RelativeLayout.LayoutParams) activity.bigAircraftBottom.getLayoutParams();
		int distance = layoutParams.bottomMargin + Math.abs(bottomParams.bottomMargin);
		TranslateAnimation animation = new TranslateAnimation(0.0F, 0.0F, 0.0F, distance);
		animation.setDuration(300L);
		animation.setAnimationListener(new ManualFlyHideListener(activity));
		activity.bigAircraftLayout.startAnimation(animation);
	}

	/**
	 * The hand moves from one layout height below its place to 30 px left of it in 400 ms, then
	 * repeats once in reverse, back to the start. Meanwhile the image rotates -40 degrees about
	 * its centre, then shrinks to 40% toward its bottom-right corner from 400 ms.
	 */
	static void playHandHint(Airport_ManualFly_Activity activity) {
		int height = activity.handLayout.getHeight();
		TranslateAnimation moveAnimation = new TranslateAnimation(0.0F, -30.0F, height, 0.0F);
		moveAnimation.setDuration(400L);
		moveAnimation.setRepeatCount(1);
		moveAnimation.setRepeatMode(2);
		RotateAnimation rotateAnimation = new RotateAnimation(0.0F, -40.0F, 1, 0.5F, 1, 0.5F);
		rotateAnimation.setDuration(400L);
		ScaleAnimation scaleAnimation = new ScaleAnimation(1.0F, 0.4F, 1.0F, 0.4F, 1, 1.0F, 1, 1.0F);
		scaleAnimation.setStartOffset(400L);
		scaleAnimation.setDuration(400L);
		// false lets each child keep its own interpolator instead of sharing the set's.
		AnimationSet set = new AnimationSet(false);
		set.addAnimation(rotateAnimation);
		set.addAnimation(scaleAnimation);
		activity.handLayout.startAnimation(moveAnimation);
		activity.handImage.startAnimation(set);
	}

	/**
	 * Mirrors lowerAircraftLayout with the same distance, but moves the bottom image upward over
	 * 400 ms. ManualFlyShowListener handles the end of the animation.
	 */
	static void raiseAircraftBottom(Airport_ManualFly_Activity activity) {
		int bottomMargin = Math.abs(((RelativeLayout.LayoutParams) activity.bigAircraftBottom.getLayoutParams()).bottomMargin);
		int distance = ((RelativeLayout.LayoutParams) activity.bigAircraftLayout.getLayoutParams()).bottomMargin + bottomMargin;
		TranslateAnimation animation = new TranslateAnimation(0.0F, 0.0F, 0.0F, -distance);
		animation.setDuration(400L);
		animation.setAnimationListener(new ManualFlyShowListener(activity));
		activity.bigAircraftBottom.startAnimation(animation);
	}

	static void initGestureDetector(Airport_ManualFly_Activity activity) {
		activity.flingListener = new SwipeUpGestureListener();
		activity.flingListener.setListener(new GestureFlyCallback(activity));
		// Until this runs, onTouchEvent passes touches to the default handling.
		activity.gestureDetector = new GestureDetector(activity.flingListener);
	}

	/**
	 * Takes the VoiceRecorder singleton, sets a callback and starts listening. onDestroy stops it
	 * only if this ran.
	 */
	static void startFlyController(Airport_ManualFly_Activity activity) {
		activity.flyController = VoiceRecorder.getInstance();
		activity.flyController.setListener(new BlowFlyCallback(activity));
		activity.flyController.startListening();
	}

	/**
	 * The rise is bgLayout height minus the layout's bottom margin and height, which carries the
	 * layout's top to the top of bgLayout. For example, 1280 - 100 - 300 gives an 880 px rise,
	 * which speeds up over 1500 ms.
	 */
	static void flyAircraftAway(Airport_ManualFly_Activity activity) {
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) activity.bigAircraftLayout.getLayoutParams();
		int distance = activity.bgLayout.getHeight() - layoutParams.bottomMargin - activity.bigAircraftLayout.getHeight();
		TranslateAnimation moveAnimation = new TranslateAnimation(0.0F, 0.0F, 0.0F, -distance);
		moveAnimation.setDuration(1500L);
		moveAnimation.setInterpolator(new AccelerateInterpolator());
		// The image shrinks to 1% about its centre from 200 ms to 1500 ms and fades out from 1000
		// ms to 1500 ms, so all three animations end together.
		ScaleAnimation scaleAnimation = new ScaleAnimation(1.0F, 0.01F, 1.0F, 0.01F, 1, 0.5F, 1, 0.5F);
		scaleAnimation.setStartOffset(200L);
		scaleAnimation.setDuration(1300L);
		AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 0.0F);
		alphaAnimation.setStartOffset(1000L);
		alphaAnimation.setDuration(500L);
		AnimationSet set = new AnimationSet(false);
		set.addAnimation(scaleAnimation);
		set.addAnimation(alphaAnimation);
		moveAnimation.setAnimationListener(activity.flyOutListener);
		activity.bigAircraftLayout.startAnimation(moveAnimation);
		activity.bigAircraft.startAnimation(set);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (gestureDetector != null) {
			return gestureDetector.onTouchEvent(event);
		} else {
			return super.onTouchEvent(event);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.airport_manualfly);

		if (dayNightReceiver == null) {
			dayNightReceiver = new ManualFlyDayNightReceiver(this);
			registerReceiver(dayNightReceiver, new IntentFilter("TYPE_DAY_NIGHT_CHANGE"));
		}
		
		// With no extras, aircraftInfo stays null.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			aircraftInfo = extras.getParcelable(AircraftDBInfo.EXTRA_AIRCRAFT);
		} 
		
		bgLayout = findViewById(R.id.layout_bg);
		bigAircraftLayout = (RelativeLayout) findViewById(R.id.layout_aircraft_big);
		bigAircraft = (ImageView)findViewById(R.id.img_aircraft_big);
		bigAircraftBottom = (ImageView)findViewById(R.id.img_aircraft_big_bottom);
		promptLayout = findViewById(R.id.layout_prompt);
		handLayout = (RelativeLayout) findViewById(R.id.layout_hand);
		handImage = (ImageView)findViewById(R.id.img_hand);
		
		// Posted so the sequence starts after bgLayout has been measured.
		bgLayout.post(new ManualFlyRunnable(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		promptLayout.removeCallbacks(promptTask);
		
		if (dayNightReceiver != null) {
			unregisterReceiver(dayNightReceiver);
		}
		
		if (flyController != null) {
			flyController.stopListening();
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
		
		if (AirportUtil.isDaytime()) {
			setDayBackground();
		} else {
			setNightBackground();
		}
	}
	
}
