/*
 * Shows the detail screen for one AircraftInfo passed in the launching Intent: the sender's head,
 * name and avatar, a video cover with FUVideoView, and a fuel gauge with refuel and throw buttons.
 * onCreate finishes at once when that extra is missing. Otherwise it binds views, picks day or
 * night backgrounds, posts runnables that run after layout, and registers two broadcast receivers.
 * On Wi‑Fi it starts an access request for a video that is not protected. playVideo sends later
 * requests to AccessVerifyTask online or AccessCheckTask in offline mode; each task reports to one
 * of the Handler fields. onDestroy unregisters the receivers and EventBus, cancels the timer and
 * recycles bitmaps.
 */
package com.youku.paike.airport;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.Settings;
import android.provider.Settings.SettingNotFoundException;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youku.paike.AccessCheckTask;
import com.youku.paike.AppConstants;
import com.youku.paike.ImageLoader;
import com.youku.paike.PlayingStatsTask;
import com.youku.paike.Youku;
import com.youku.paike.AccessVerifyTask;
import com.youku.paike.autocomplete.AutoCompleteReset;
import com.youku.paike.prefs.AppPrefs;
import com.youku.paike.util.CommonUtil;
import com.youku.paike.widget.FUVideoView;
import com.youku.paike.x86.R;
import com.youku.uplayer.m3u8.M3u8Playlist;

import java.util.ArrayList;
import java.util.Timer;

public class Airport_Detail_Activity extends Activity{
	
	FUVideoView videoView;
	
	LinearLayout airplaneLayout;
	View videoContainer;
	View airplaneContainer;
	View airplaneBigContainer;
	public View throwPaperContainer;
	
	View rootContainer;
	View topPart;
	View titlePart;
	
	ImageView topWhiteImage;
	ImageView bottomStartImage;
	ImageView bottomFrameImage;
	
	View bgLayout;
	ImageView userHeadImage;
	private TextView userNameText;
	private ImageView genderImage;
	private TextView videoTitleText;
	private TextView moreText;
	ProgressBar playerLoadingBar;
	ProgressBar playLoadingBar;
	
	ImageView oilGaugeFlashImage;
	ImageView oilGaugeGreenImage;
	private ImageView throwPaperImage;
	Button gasolineButton;
	Button throwButton;
	
	GifView gifView;
	/**
	 * Passed to AccessCheckTask with each offline access request.
	 */
	public int playMode;
	/**
	 * Sent with every access request and placed in the password dialog's field, so a retry starts
	 * from the last entry.
	 */
	public String password;
	
	ViewGroup effectContainer;
	PageFlipView paperEffectView;
	
	AircraftInfo aircraftInfo;
	private Drawable headDrawable;
	private ImageLoader headLoader = new ImageLoader();
	
	OrientationEventListener orientationListener;
	
	/**
	 * While true, the online branches of playVideo return at once, so repeated taps cannot start a
	 * second request or dialog.
	 */
	public boolean isLoadingOnline = false;
	/**
	 * The offline-mode counterpart of isLoadingOnline, checked by the offline branches of
	 * playVideo.
	 */
	public boolean isLoadingOffline = false;
	/**
	 * False for the automatic request started in onCreate, and true once the user triggers
	 * playVideo.
	 */
	boolean hasClickedPlay = false;
	
	/**
	 * True only when aircraftInfo.brand equals the stored "uid" preference; this owner skips the
	 * password dialog for protected videos.
	 */
	private boolean isOwnAircraft = false;
	
	private BroadcastReceiver finishReceiver;
	private BroadcastReceiver dayNightReceiver;
	/**
	 * When true at onResume, a PlayingStatsTask is run and the flag is cleared.
	 */
	public boolean needsRefresh = false;
	
	int slideDistance = 0;
	/**
	 * Computed once, when the class is initialized, from the screen height at that time; for
	 * example, a height of 1280 gives 320. It is passed to loadCover.
	 */
	public static final int bottomHeight = Youku.screenHeight / 4;
	
	TranslateAnimation slideInAnimation;
	TranslateAnimation slideOutAnimation;
	RotateAnimation rotateInAnimation;
	AlphaAnimation fadeInAnimation;
	
	AlphaAnimation fadeOutAnimation;
	RotateAnimation rotateHalfAnimation;
	RotateAnimation rotateLoopAnimation;
	
	int animState;
	/**
	 * Holds the latest bitmap from captureView so that onDestroy can recycle it.
	 */
	Bitmap snapshotBitmap;
	
	/**
	 * Plays the gifFrames set in onCreate, with PlaneDataListener receiving the frame callbacks.
	 */
	static void startGifAnimation(Airport_Detail_Activity activity) {
		activity.gifView.setFrameListener(new PlaneDataListener(activity));
		activity.gifView.startAnimation();
	}
	
	// Captures both layers of the screen and hands them to the page flip effect
	static void showPageFlip(Airport_Detail_Activity activity) {
		activity.paperEffectView = new PageFlipView(activity);
		activity.snapshotBitmap = captureView(activity.rootContainer, Youku.screenWidth,
				Youku.screenHeight - CommonUtil.getStatusBarHeight(activity));
		// captureView returns null when the bitmap cannot be allocated; the activity then closes
		// without the effect.
		if (activity.snapshotBitmap == null) {
			activity.finish();
			return;
		}
		activity.paperEffectView.setCurrentBitmap(activity.snapshotBitmap);
		// The field is overwritten, so from here it refers to the background snapshot; the first
		// snapshot is kept only by paperEffectView.
		activity.snapshotBitmap = captureView(activity.bgLayout, Youku.screenWidth,
				Youku.screenHeight - CommonUtil.getStatusBarHeight(activity));
		activity.paperEffectView.setNextBitmap(activity.snapshotBitmap);
		if (activity.snapshotBitmap == null) {
			activity.finish();
		} else {
			// The real layout is hidden so that only the flip effect is visible; layoutHandler
			// receives message 6 after 100 ms.
			activity.rootContainer.setVisibility(View.GONE);
			activity.paperEffectView.setCallback(new FinishCallback(activity));
			activity.effectContainer.addView(activity.paperEffectView);
			activity.effectContainer.setVisibility(View.VISIBLE);
			activity.layoutHandler.sendEmptyMessageDelayed(6, 100L);
		}
	}
	
	/**
	 * Opens Airport_AutoFly_Activity in place of this screen; overridePendingTransition(0, 0)
	 * after finish turns off both transition animations.
	 */
	static void openAutoFly(Airport_Detail_Activity activity) {
		Intent intent = new Intent();
		intent.setClass(activity.getApplicationContext(), Airport_AutoFly_Activity.class);
		activity.startActivity(intent);
		activity.finish();
		activity.overridePendingTransition(0, 0);
	}
	
	/**
	 * Maps the visibility tag to a level: "friend_only" gives 1, "protected" gives 4, and anything
	 * else, including null, gives 0. Calling equals on the literal makes a null argument safe.
	 * Level 4 is the case that needs a password.
	 */
	public static int parseAccessLevel(String imageTag) {
		if ("friend_only".equals(imageTag)) {
			return 1;
		} else if ("protected".equals(imageTag)) {
			return 4;
		} else {
			return 0;
		}
	}

	/**
	 * Draws the view into a new RGB_565 bitmap of the given size, which uses 2 bytes per pixel;
	 * 720 x 1280 needs about 1.8 MB. It returns null if createBitmap runs out of memory.
	 */
	static Bitmap captureView(View view, int width, int height) {
		Bitmap bitmap = null;
		try {
			bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
			Canvas canvas = new Canvas(bitmap);
			view.draw(canvas);

		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		return bitmap;
	}
	
	/**
	 * The dialog cannot be cancelled, so it closes only through one of its buttons. Input is
	 * limited to 10 masked characters. Offline mode uses the Thrown* listeners instead of the
	 * online pair.
	 */
	final void showPasswordDialog() {
		EditText passwordEdit = new EditText(this);
		passwordEdit.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(10)});
		passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT
		| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		// 默认输入框里面显示最近一次输入的密码
		passwordEdit.setText(password);
		if (!Youku.isOfflineMode) {
			new AlertDialog.Builder(Airport_Detail_Activity.this)
					.setTitle(getString(R.string.tips))
					.setMessage(
							getString(R.string.play_video_input_password))
					.setView(passwordEdit)
					.setIcon(android.R.drawable.ic_dialog_info)
					.setPositiveButton(R.string.done,
							new InputConfirmListener(this, passwordEdit))
					.setNegativeButton(R.string.cancel,
							new CancelDialogListener(this))
					.setCancelable(false).create().show();
		} else {
			new AlertDialog.Builder(Airport_Detail_Activity.this)
					.setTitle(getString(R.string.tips))
					.setMessage(
							getString(R.string.play_video_input_password))
					.setView(passwordEdit)
					.setIcon(android.R.drawable.ic_dialog_info)
					.setPositiveButton(R.string.done,
							new ThrownSubmitListener(this, passwordEdit))
					.setNegativeButton(R.string.cancel,
							new ThrownCancelListener(this)).setCancelable(false)
					.create().show();
		}
	}
	
	/**
	 * Expects the mode constants declared below: 1 is portrait, 3 is landscape and 4 is reverse
	 * landscape. Mode 2 and any other value leave the requested orientation as it is.
	 */
	static void applyOrientationMode(Airport_Detail_Activity activity, int mode) {
		switch (mode) {
			case 1:
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				break;
			case 3:
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				break;
			case 4:
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
				break;
			default:
				break;
		}
	}
	
	/**
	 * Asks before playing on a network that is not Wi‑Fi, and the dialog cannot be cancelled. The
	 * two listeners on its buttons depend on offline mode.
	 */
	private void showNotWifiDialog() {
		if (!Youku.isOfflineMode) {
			new AlertDialog.Builder(Airport_Detail_Activity.this).setTitle(getString(R.string.tips))
					.setIcon(android.R.drawable.ic_dialog_info)
					.setMessage(getString(R.string.play_video_notwifi_ask_message))
					.setPositiveButton(R.string.done, new ConfirmPlayListener(this))
					.setNegativeButton(R.string.cancel, new DismissFlagListener(this))
					.setCancelable(false).create().show();
		} else {
			new AlertDialog.Builder(Airport_Detail_Activity.this)
					.setTitle(getString(R.string.tips))
					.setIcon(android.R.drawable.ic_dialog_info)
					.setMessage(
							getString(R.string.play_video_notwifi_ask_message))
					.setPositiveButton(R.string.done,
							new PickedConfirmListener(this))
					.setNegativeButton(R.string.cancel,
							new PickedCancelListener(this)).setCancelable(false)
					.create().show();
		}
	}
	
	/**
	 * If the setting is missing, autoRotateSetting keeps its old value, which starts at 0, so
	 * onResume does not enable the orientation listener.
	 */
	final void readAutoRotateSetting() {
		 try {
			 autoRotateSetting = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
		 } catch (SettingNotFoundException ex) {
			 ex.printStackTrace();
		 }
	}
	
	// Swings back and forth endlessly between -140 and -120 degrees
	static void initRotateLoopAnimation(Airport_Detail_Activity activity) {
		// The pivot is the horizontal centre of the bottom edge (0.5, 1.0), so the needle turns
		// about its base; the other gauge rotations use the same pivot.
		activity.rotateLoopAnimation = new RotateAnimation(-140.0F, -120.0F, Animation.RELATIVE_TO_SELF, 0.5F,
				Animation.RELATIVE_TO_SELF, 1.0F);
		activity.rotateLoopAnimation.setDuration(200L);
		activity.rotateLoopAnimation.setFillAfter(true);
		activity.rotateLoopAnimation.setRepeatCount(Animation.INFINITE);
		activity.rotateLoopAnimation.setRepeatMode(Animation.REVERSE);
		activity.rotateLoopAnimation.setAnimationListener(new HideViewAnimationListener(activity));
	}
	
	/**
	 * Hides the start image, then moves the big container down by half of slideDistance over 300
	 * ms. fillAfter keeps it there, and ShowDetailAnimationListener reacts when it ends.
	 */
	static void startSlideOut(Airport_Detail_Activity activity) {
		activity.bottomStartImage.setVisibility(View.GONE);
		activity.slideOutAnimation = new TranslateAnimation(0.0F, 0.0F, 0.0F, activity.slideDistance / 2);
		activity.slideOutAnimation.setDuration(300L);
		activity.slideOutAnimation.setFillAfter(true);
		activity.slideOutAnimation.setAnimationListener(new ShowDetailAnimationListener(activity));
		activity.airplaneBigContainer.startAnimation(activity.slideOutAnimation);
	}
	
	/**
	 * Moves the needle from -140 degrees up to 0 over 500 ms, and fillAfter holds it there.
	 */
	static void initRotateInAnimation(Airport_Detail_Activity activity) {
		activity.rotateInAnimation = new RotateAnimation(-140.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F,
				Animation.RELATIVE_TO_SELF, 1.0F);
		activity.rotateInAnimation.setDuration(500L);
		activity.rotateInAnimation.setFillAfter(true);
		activity.rotateInAnimation.setAnimationListener(new AnimationEndListener(activity));
	}
	
	/**
	 * Both fades last only 20 ms and keep their end alpha. Each fade has its own listener, which
	 * the next step depends on.
	 */
	static void initFadeAnimations(Airport_Detail_Activity activity) {
		activity.fadeInAnimation = new AlphaAnimation(0.0F, 1.0F);
		activity.fadeInAnimation.setDuration(20L);
		activity.fadeInAnimation.setFillAfter(true);
		activity.fadeInAnimation.setAnimationListener(new FirstAnimationListener(activity));
		activity.fadeOutAnimation = new AlphaAnimation(1.0F, 0.0F);
		activity.fadeOutAnimation.setDuration(20L);
		activity.fadeOutAnimation.setFillAfter(true);
		activity.fadeOutAnimation.setAnimationListener(new RepeatAnimationListener(activity));
	}
	
	static void initSlideInAnimation(Airport_Detail_Activity activity) {
		// The reverse of startSlideOut: it starts half of slideDistance below and ends at the
		// resting place, so fillAfter is not needed.
		activity.slideInAnimation = new TranslateAnimation(0.0F, 0.0F, activity.slideDistance / 2, 0.0F);
		activity.slideInAnimation.setDuration(300L);
		activity.slideInAnimation.setAnimationListener(new ShowViewAnimationListener(activity));
	}
	
	static void initRotateHalfAnimation(Airport_Detail_Activity activity) {
		// Turns the needle from -180 to -140 degrees, where rotateLoopAnimation starts.
		activity.rotateHalfAnimation = new RotateAnimation(-180.0F, -140.0F, Animation.RELATIVE_TO_SELF, 0.5F,
				Animation.RELATIVE_TO_SELF, 1.0F);
		activity.rotateHalfAnimation.setDuration(500L);
		activity.rotateHalfAnimation.setFillAfter(true);
		activity.rotateHalfAnimation.setAnimationListener(new ViewHideListener(activity));
	}
	
	/**
	 * Builds the slide-in once LayoutRunnable has measured slideDistance.
	 */
	final void initAnimations() {
		initSlideInAnimation(this);
	}
	
	/**
	 * The gauge's swings: rotateHalfAnimation brings it to -140 degrees, rotateLoopAnimation
	 * swings it there while a refuel request runs.
	 */
	final void prepareGaugeRotation() {
		initRotateHalfAnimation(this);
		initRotateLoopAnimation(this);
	}
	
	/**
	 * Fresh fill and flash animations, so each start plays them from the beginning.
	 */
	final void prepareGaugeAnimation() {
		initRotateInAnimation(this);
		initFadeAnimations(this);
	}
	
	/**
	 * Stops the gauge's waiting swing.
	 */
	final void clearGasAnimation() {
		oilGaugeGreenImage.clearAnimation();
	}
	
	/**
	 * Puts the gauge above the plane layout hidden for refuelling.
	 */
	final void overlayGasGreenImag() {
		oilGaugeGreenImage.bringToFront();
	}
	
	/**
	 * Results from any started activity are ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
	
	@Override
	public void onBackPressed() {
		// Back only leaves full screen. super is never called, so Back does not close this
		// activity.
		if (videoView.isFullScreen()) {
			videoView.clickFullscreenButton();
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Controls are laid out again only in full screen: the small layout for portrait and the
		// large one otherwise.
		if (!videoView.isFullScreen()) {
			return;
		}
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			 videoView.setControlsLayoutSmall();
		} else {
			 videoView.setControlsLayoutLarge();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The screen is held in portrait; applyOrientationMode changes it later.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Registration lets onEvent receive AutoCompleteReset; onDestroy unregisters.
		de.greenrobot.event.EventBus.getDefault().register(this);

		boolean hasExtraInfo = false;
		if (getIntent().getExtras() != null) {
			Parcelable infoParcelable = getIntent().getExtras().getParcelable(AircraftInfo.CLASS_NAME);
			aircraftInfo = infoParcelable == null ? null : (AircraftInfo) infoParcelable;
			hasExtraInfo = aircraftInfo != null;
			if (hasExtraInfo) {
				// Both values must be present for the comparison, so a missing uid leaves
				// isOwnAircraft false.
				if (aircraftInfo.brand != null && AppPrefs.getStringPref("uid") != null) {
					isOwnAircraft = aircraftInfo.brand.equals(AppPrefs.getStringPref("uid"));
				}
			}
		}
		// 如果传递过来的视频信息为null
		if (!hasExtraInfo) {
			// Without the aircraft extra there is nothing to show, so the activity closes with no
			// animation. The views stay null, which is why onDestroy checks them.
			finish();
			overridePendingTransition(R.anim.none, R.anim.none);
		} else {
			setContentView(R.layout.paper_airplane_detail);

			userHeadImage = (ImageView) findViewById(R.id.img_user_head);
			userNameText = (TextView) findViewById(R.id.text_user_name);
			genderImage = (ImageView) findViewById(R.id.img_gender);
			videoView = (FUVideoView) findViewById(R.id.fuvideo_view);
			videoView.setFullScreenCallback(new PlayerControlListener(this));
			playerLoadingBar = (ProgressBar) findViewById(R.id.player_loading);
			videoTitleText = (TextView) findViewById(R.id.text_video_title);
			moreText = (TextView) findViewById(R.id.text_airplane_more);
			playLoadingBar = (ProgressBar) findViewById(R.id.progressbar_play_loading);

			headDrawable = headLoader.loadDrawable(aircraftInfo.series, new BackgroundImageCallback(this));
			// If loadDrawable returns null, the default 48x48 head is shown.
			if (headDrawable == null) {
				userHeadImage.setBackgroundResource(R.drawable.head48_48);
			} else {
				userHeadImage.setBackgroundDrawable(headDrawable);
			}
			userNameText.setText(aircraftInfo.modelName);
			try {
				// level is used as an index into largeAvatarIds. An out-of-range index or a
				// missing resource is caught, and the avatar stays blank.
				genderImage.setBackgroundDrawable(getResources().getDrawable(
						AppConstants.largeAvatarIds[aircraftInfo.level]));
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			videoView.loadCover(aircraftInfo.company, aircraftInfo.width, aircraftInfo.height, bottomHeight);
			videoTitleText.setText(aircraftInfo.model);
			moreText.setOnClickListener(new VideoInfoClickListener(this));

			rootContainer = findViewById(R.id.view_container);
			videoContainer = findViewById(R.id.view_video_container);
			airplaneContainer = findViewById(R.id.view_airplane_container);
			effectContainer = (ViewGroup) findViewById(R.id.view_page_effect_container);
			airplaneBigContainer = findViewById(R.id.view_airplane_big_container);
			topWhiteImage = (ImageView) findViewById(R.id.img_top_white);
			bgLayout = (RelativeLayout) findViewById(R.id.layout_bg);
			bottomFrameImage = (ImageView) findViewById(R.id.bottom_frame);
			airplaneLayout = (LinearLayout) findViewById(R.id.layout_airplane);
			bottomStartImage = (ImageView) findViewById(R.id.img_bottom_start);
			throwPaperContainer = findViewById(R.id.throw_paper_container);

			oilGaugeFlashImage = (ImageView) findViewById(R.id.img_airplane_flash_oilgauge);
			throwButton = (Button) findViewById(R.id.btn_airplane_throw);
			gasolineButton = (Button) findViewById(R.id.btn_airplane_gasoline);
			oilGaugeGreenImage = (ImageView) findViewById(R.id.img_airplane_oilgauge_green);
			throwPaperImage = (ImageView) findViewById(R.id.img_throw_paper);
			
			if (AirportUtil.isDaytime()) {
				rootContainer.setBackgroundResource(R.drawable.aircraft_background_day);
				bgLayout.setBackgroundResource(R.drawable.aircraft_background_day);
			} else {
				rootContainer.setBackgroundResource(R.drawable.aircraft_background_night);
				bgLayout.setBackgroundResource(R.drawable.aircraft_background_night);
			}
			topPart = findViewById(R.id.top_part);
			titlePart = findViewById(R.id.title_part);

			gifView = (GifView) findViewById(R.id.gifview);
			gifView.setGifSize(Youku.screenWidth, Youku.screenHeight);
			gifView.setFrames(gifFrames);
			gifView.stopAnimation();
			
			gasolineButton.setOnClickListener(new RefuelClickListener(this));
			throwButton.setOnClickListener(new ThrowClickListener(this));

			// Posting delays these runnables until after the first layout pass, when views have
			// real sizes.
			videoContainer.post(new LayoutRunnable(this));

			oilGaugeGreenImage.post(new StartAnimRunnable(this));

			finishReceiver = new DetailReceiver(this);
			dayNightReceiver = new DayNightReceiver(this);
			
			registerReceiver(finishReceiver, new IntentFilter("com.youku.paike.receiver.airport.detail.finish"));
			registerReceiver(dayNightReceiver, new IntentFilter("TYPE_DAY_NIGHT_CHANGE"));

			if (orientationListener == null) {
				orientationListener = new OrientationListener(this, this);
			}
			
			// Starts loading without a tap only when all of these hold: Wi‑Fi, a non-empty video
			// name, and a name that differs from the playlist source URL. Protected videos (level
			// 4) wait for playVideo because they may need a password.
			if (Youku.isWifiNetwork() 
					&& !TextUtils.isEmpty(aircraftInfo.name) 
					&& !aircraftInfo.name.equals(M3u8Playlist.getSourceUrl())) {
				if (parseAccessLevel(aircraftInfo.imageUrl) != 4) {
					
					hasClickedPlay = false;
				
					if (Youku.isOfflineMode) {
						isLoadingOffline = true;
						new AccessCheckTask(aircraftInfo.name, parseAccessLevel(aircraftInfo.imageUrl), password, this, controlHandler, playMode)
							.start();
					} else {
						isLoadingOnline = true;
						new AccessVerifyTask(aircraftInfo.name, parseAccessLevel(aircraftInfo.imageUrl), password, this, requestHandler)
							.start();
					}
				}
			}
			
			videoView.setTimeText(aircraftInfo.score);
			videoView.setFileName(aircraftInfo.model);
			videoView.setVideoSize(aircraftInfo.width, aircraftInfo.height);
			videoView.setTouchMode(3);
			videoView.setOnCompletionListener(new PlayCompletionListener(this));
			videoView.setOnVideoSizeChangedListener(new VideoSizeChangeListener(this));
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// When playback has started, message 1008 with arg1 0 is sent to controlHandler before
		// teardown.
		if (videoView != null) {
			if (videoView.isStarted()) {
				Message msg = new Message();
				msg.what = 1008;
				msg.arg1 = 0;
				controlHandler.sendMessage(msg);
			}
		}
		
		// timer is final and set at construction, so it is never null here; cancel drops any
		// scheduled tasks.
		if (timer != null) {
			timer.cancel();
		}
		// The receivers are null when onCreate finished early, so nothing is unregistered that was
		// never registered.
		if (finishReceiver != null) {
			unregisterReceiver(finishReceiver);
		}
		if (dayNightReceiver != null) {
			unregisterReceiver(dayNightReceiver);
		}
		needsRefresh = false;
		if (paperEffectView != null) {
			paperEffectView.recycle();
			paperEffectView = null;
		}
		if (snapshotBitmap != null && !snapshotBitmap.isRecycled()) {
			snapshotBitmap.recycle();
			snapshotBitmap = null;
		}
		// Asks the VM to collect after the bitmaps above are recycled.
		System.gc();
		de.greenrobot.event.EventBus.getDefault().unregister(this);
	}
	
	public void onEvent(AutoCompleteReset event) {
		// An AutoCompleteReset event from EventBus stops playback.
		videoView.stopPlayback();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// In full screen the Menu key is consumed and the volume keys go to the player; in every
		// other case the keys go to the default handling.
		if (videoView.isFullScreen()) {
			switch (keyCode) {
				case KeyEvent.KEYCODE_MENU:
					return true;
				case KeyEvent.KEYCODE_VOLUME_UP:
				case KeyEvent.KEYCODE_VOLUME_DOWN:
					videoView.adjustVolume(keyCode);
					return true;
				default:
					break;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
		
		videoView.showCover();
		videoView.pause();
		videoView.stopProgressTimer();
		// Paired with the registration in onResume, so the battery receiver is registered only
		// while the activity is in the foreground.
		unregisterReceiver(videoView.getBatteryState());
		if (orientationListener != null) {
			orientationListener.disable();
			// Marks orientation tracking to start over, with no last orientation, after the next
			// resume.
			needsReset = true;
			lastOrientation = -1;
		}
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		com.umeng.analytics.MobclickAgent.onResume(this);
		
		// One stats refresh per resume that was flagged.
		if (needsRefresh) {
			String videoId = aircraftInfo.name;
			new PlayingStatsTask(this).execute(new Void[0]);
			needsRefresh = false;
		}
		
		// The progress timer stopped in onPause restarts only when the player is still full
		// screen.
		if (videoView.isFullScreen()) {
			videoView.startProgressTimer();
		}
		registerReceiver(videoView.getBatteryState(), new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		
		readAutoRotateSetting();
		// The listener is enabled only when system auto-rotate is on (value 1) and the device can
		// detect orientation.
		if (1 == autoRotateSetting && orientationListener != null && orientationListener.canDetectOrientation()) {
			orientationListener.enable();
		}
	}
	
	/**
	 * Orientation modes handled by applyOrientationMode; modeOpen has no case there.
	 */
	private static final int modePortrait = 1;
	private static final int modeOpen = 2;
	private static final int modeLandscape = 3;
	private static final int modeReverseLandscape = 4;
	
	/**
	 * 23 frames in ascending order; Airport_GifAnimation_Activity plays the same frames in
	 * reverse.
	 */
	private int[] gifFrames = new int[] {
			R.drawable.gif_off_1,
			R.drawable.gif_off_2,
			R.drawable.gif_off_3,
			R.drawable.gif_off_4,
			R.drawable.gif_off_5,
			R.drawable.gif_off_6,
			R.drawable.gif_off_7,
			R.drawable.gif_off_8,
			R.drawable.gif_off_9,
			R.drawable.gif_off_10,
			R.drawable.gif_off_11,
			R.drawable.gif_off_12,
			R.drawable.gif_off_13,
			R.drawable.gif_off_14,
			R.drawable.gif_off_15,
			R.drawable.gif_off_16,
			R.drawable.gif_off_17,
			R.drawable.gif_off_18,
			R.drawable.gif_off_19,
			R.drawable.gif_off_20,
			R.drawable.gif_off_21,
			R.drawable.gif_off_22,
			R.drawable.gif_off_23
			};
	
	private ArrayList cachedList = new ArrayList();
	int autoRotateSetting;
	boolean needsReset = true;
	/**
	 * Each Handler receives the results of one request path: requestHandler from AccessVerifyTask,
	 * controlHandler from AccessCheckTask (and 1008 from onDestroy), layoutHandler message 6 from
	 * showPageFlip.
	 */
	Handler playHandler = new AnimationHandler(this);
	int refreshInterval = 30;
	
	int screenWidth = Youku.screenWidth;
	int screenHeight = Youku.screenHeight;
	int lastOrientation = -1;
	final Timer timer = new Timer();
	Handler layoutHandler = new FlyAnimationHandler(this);
	
	Handler playbackHandler = new GasResultHandler(this);
	Handler controlHandler = new PlayResultHandler2(this);
	Handler requestHandler = new PlayResultHandler(this);
	
	/**
	 * Decides how to start playback. Online, a protected video plays at once for its owner and
	 * asks for a password from anyone else; other videos are verified at once on Wi‑Fi. On any
	 * other network a confirmation dialog comes first. Offline mode follows the same choices with
	 * AccessCheckTask and isLoadingOffline. For example, another user's protected video on Wi‑Fi
	 * online gives level 4, sets isLoadingOnline and opens the password dialog.
	 */
	public final void playVideo() {
		hasClickedPlay = true;
		if (!Youku.isOfflineMode) {
			// With no connection only a tip is shown, and no loading flag is set.
			if (!Youku.isConnected) {
				Youku.showTips(getString(R.string.none_network));
			} else if (Youku.isWifiNetwork()) {
				if (parseAccessLevel(aircraftInfo.imageUrl) == 4) {	
					if (isLoadingOnline) {
						return;
					}
					if(isOwnAircraft) {
						isLoadingOnline = true;
						playLoadingBar.setVisibility(View.VISIBLE);
						new AccessVerifyTask(aircraftInfo.name, parseAccessLevel(aircraftInfo.imageUrl), password, this, requestHandler)
							.start();
					} else {
						isLoadingOnline = true;
						showPasswordDialog();
					}
				} else {
					if (isLoadingOnline) {
						return;
					}
					isLoadingOnline = true;
					playLoadingBar.setVisibility(View.VISIBLE);
					new AccessVerifyTask(aircraftInfo.name, parseAccessLevel(aircraftInfo.imageUrl), password, this, requestHandler)
							.start();
				}
			} else {
				if (isLoadingOnline) {
					return;
				}
				isLoadingOnline = true;
				showNotWifiDialog();
			}
		} else {
			// The offline path shows playerLoadingBar before the connection check and hides it
			// again if there is no connection.
			playerLoadingBar.setVisibility(View.VISIBLE);
			if (!Youku.isConnected) {
				playerLoadingBar.setVisibility(View.GONE);
				Youku.showTips(getString(R.string.none_network));
			} else {
				if (Youku.isWifiNetwork()) {
					if (parseAccessLevel(aircraftInfo.imageUrl) == 4) {
						if (isLoadingOffline) {
							return;
						}
						if (isOwnAircraft) {
							isLoadingOffline = true;
							new AccessCheckTask(aircraftInfo.name, parseAccessLevel(aircraftInfo.imageUrl), password, this, controlHandler, playMode)
									.start();
						} else {
							isLoadingOffline = true;
							showPasswordDialog();
						}
					} else {
						if (isLoadingOffline) {
							return;
						}
						isLoadingOffline = true;
						new AccessCheckTask(aircraftInfo.name, parseAccessLevel(aircraftInfo.imageUrl), password, this, controlHandler, playMode)
								.start();
					}
				} else {
					if (isLoadingOffline) {
						return;
					}
					isLoadingOffline = true;
					showNotWifiDialog();
				}
			}
		}
	}
}
