/*
 * Collects upload details for a video (title with suggestions from stored titles, privacy, joined
 * activities, location and share targets), then saves the record and starts or queues an upload
 * task. onCreate reads the launching intent, which may carry an UploadInfo to edit, a stored task
 * id or only a file path. Which one is present decides how submitUpload builds the record and
 * where the screen goes next. Location comes from the global fix, a LocationProvider started here,
 * or broadcasts to the companion receiver; each leads into loadLocation, whose search task reports
 * to the handler. Helper classes reach the screen through its package fields and static methods.
 */
package com.youku.paike.upload.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.youku.paike.AppConfig;
import com.youku.paike.TabMain;
import com.youku.paike.Youku;
import com.youku.paike.airport.AirportUtil;
import com.youku.paike.airport.Airport_ManualFly_Activity;
import com.youku.paike.airport.GifView;
import com.youku.paike.camera.ActivityCamera;
import com.youku.paike.lbs.LocationSearchTask;
import com.youku.paike.prefs.AppPrefs;
import com.youku.paike.upload.TokenStore;
import com.youku.paike.upload.UploadDatabase;
import com.youku.paike.upload.UploadInfo;
import com.youku.paike.upload.UploadTask;
import com.youku.paike.util.ClickStats;
import com.youku.paike.util.CommonUtil;
import com.youku.paike.util.StatsTracker;
import com.youku.paike.location.LocationProvider;
import com.youku.paike.videoedit.EditProfile;
import com.youku.paike.x86.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频上传详细信息设置UI
 */
public class ActivityUpload extends Activity {

  private GifView gifView;
	
	int screenHeight;
	
	private File sourceFile;

	/**
	 * Receives results from LocationSearchTask and the message codes posted by this screen and the
	 * location receiver; built with the activity, so it exists before onCreate posts anything.
	 */
	Handler handler = new UploadHandler(this);
	LocationSearchTask locationTask;
	private LocationManager locationManager;
	private LocationProvider locationProvider;

	private ActivityUpload$LocationBroadcastReceiver locationReceiver;

	/**
	 * Coordinates are decimal strings built from the global fix, and an empty string means no fix.
	 * The place name and address come from the location picker and are copied into the record by
	 * applyLocation.
	 */
	String latitude = "";
	String longitude = "";
	String locationName = "";
	String locationAddress = "";
	ArrayList locationList = new ArrayList();
	int locationPage = 1;
	int locationStatus;
	private ArrayList cachedLocations;
	/**
	 * Last non-empty list returned by the location picker; an empty or null result leaves the
	 * previous list in place.
	 */
	ArrayList savedLocations = new ArrayList();
	/**
	 * Whether the user wants the location attached; applyLocation writes the place text into the
	 * record only when this is true and the video is new.
	 */
	boolean isLocationOpen = true;
	private boolean isFromCamera = false;
	private boolean uploadNewFile = false;
	boolean locationFailed = false;
	/**
	 * Cleared by stopAutoLocate after the receiver's first lookup, so the receiver acts at most
	 * once per screen.
	 */
	boolean autoLocate = true;
	boolean gpsLogEnabled = false;

	String tag = null;

	/**
	 * Set when the screen is opened for a stored task; onBackPressed removes that task and
	 * submitUpload updates it.
	 */
	String taskId;
	String taskTitle;

	String filePath;
	/**
	 * Task id of a record removed from the upload list at the end of every submit path.
	 */
	String deleteSourceTaskId;
	
	/**
	 * Joined activity names packed with the separator @##@; submitUpload turns the separators back
	 * into spaces when it appends them to the description.
	 */
	String activities = null;
	
	int activityCount = 0;
	boolean isFromAeroplane = false;

	long duration;
	boolean isNewVideo;
	boolean pendingFlag;

	int privacyType = 0;
	String password = "";
	/**
	 * Privacy codes come from the privacy screen and are stored via setStatus. updatePrivacyText
	 * shows the password label for every code other than 0 and 1.
	 */
	private final int typePublic = 0;
	private final int typeFriend = 1;
	private final int typeLimited = 3;
	private final int typePassword = 4;

	//View-------------------------------------------------------
	RelativeLayout submitButton;
	RelativeLayout locationLayout;
	private RelativeLayout privacyLayout;
	private RelativeLayout activityLayout;
	RelativeLayout locationCheckLayout;
	RelativeLayout checkLayout1;
	RelativeLayout qzoneShareLayout;
  RelativeLayout weiboShareLayout;
  RelativeLayout qqweiboShareLayout;
  RelativeLayout tudouShareLayout;
  RelativeLayout renrenShareLayout;
  RelativeLayout kaixinShareLayout;
  
  AutoCompleteTextView titleInput;
	TextView locationText;
	TextView locationInfo;
	TextView locationNotOpenText;
	private TextView privacyText;
	private TextView activityText;
	private TextView weiboText;
	private TextView qzoneText;
	private TextView qqweiboText;
	private TextView tudouText;
	private TextView renrenText;
	ImageView locationIcon;
	ImageView clearTitleButton;
	ImageView locationCheckIcon;
	private ImageButton weiboArrow;
	private ImageButton qzoneArrow;
	private ImageButton qqweiboArrow;
	private ImageButton tudouArrow;
	private ImageButton renrenArrow;
	ProgressBar locationProgress;
	CheckBox locationCheckBox;
	private LinearLayout backgroundLayout;
	CheckBox weiboCheck;
	CheckBox qzoneCheck;
	CheckBox qqweiboCheck;
	CheckBox tudouCheck;
	CheckBox renrenCheck;
	CheckBox kaixinCheck;
	//View-------------------------------------------------------

	ArrayAdapter titleAdapter = null;
	boolean showInvalidTip = false;

	boolean titleEditable = true;
	boolean titleLocked = false;

	String originalTitle = "";

	/**
	 * Non-null only when an existing record is opened for editing; submitUpload then returns the
	 * record to the caller instead of navigating on.
	 */
	UploadInfo uploadInfo = null;

	EditProfile editProfile;

	/**
	 * Row height of one title suggestion, used to decide when the dropdown must be capped at a
	 * third of the screen.
	 */
	static final int itemHeightPx = CommonUtil.dpToPx(55);
	
	private int gifFrames[] = new int[] { R.drawable.gif_off_1,
			R.drawable.gif_off_2, R.drawable.gif_off_3, R.drawable.gif_off_4,
			R.drawable.gif_off_5, R.drawable.gif_off_6, R.drawable.gif_off_7,
			R.drawable.gif_off_8, R.drawable.gif_off_9, R.drawable.gif_off_10,
			R.drawable.gif_off_11, R.drawable.gif_off_12, R.drawable.gif_off_13,
			R.drawable.gif_off_14, R.drawable.gif_off_15, R.drawable.gif_off_16,
			R.drawable.gif_off_17, R.drawable.gif_off_18, R.drawable.gif_off_19,
			R.drawable.gif_off_20, R.drawable.gif_off_21, R.drawable.gif_off_22,
			R.drawable.gif_off_23, };

	/**
	 * Uses the window token of the currently focused view, so some view must hold focus when this
	 * is called.
	 */
	static void hideSoftInput(ActivityUpload upload) {
		((InputMethodManager) upload.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(upload.getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Only raises a flag, which onResume turns into the invalid-title dialog once and then clears;
	 * always returns true.
	 */
	static boolean markTitleInvalid(ActivityUpload upload) {
		upload.showInvalidTip = true;
		return true;
	}

	/**
	 * Puts the location row into its off state: off icon, not-located message, no spinner, no
	 * check icon, and the row disabled so it cannot be tapped.
	 */
	static void showLocationNotOpen(ActivityUpload upload) {
		upload.locationNotOpenText.setText("");
		upload.locationNotOpenText.setVisibility(View.VISIBLE);
		upload.locationText.setText(R.string.upload_not_location_message);
		upload.locationIcon.setVisibility(View.VISIBLE);
		upload.locationProgress.setVisibility(View.GONE);
		upload.locationIcon.setBackgroundResource(R.drawable.upload_location_off);
		upload.locationInfo.setText("");
		upload.locationLayout.setEnabled(false);
		upload.locationCheckIcon.setVisibility(View.GONE);
	}

	/**
	 * Opens the manual flight screen with no transition animation, then leaves this screen through
	 * finishAndReturn.
	 */
	static void openManualFly(ActivityUpload upload) {
		upload.startActivity(new Intent(upload.getApplicationContext(),
				Airport_ManualFly_Activity.class));
		upload.overridePendingTransition(0, 0);
		upload.finishAndReturn();
	}

	/**
	 * Always returns false after switching auto-locating off, which makes
	 * ActivityUpload$LocationBroadcastReceiver ignore later broadcasts.
	 */
	static boolean stopAutoLocate(ActivityUpload upload) {
		upload.autoLocate = false;
		return false;
	}

	/**
	 * When not launched from a share intent, it reopens the main tab screen if none has been
	 * created. For launches not from the camera it also broadcasts a local list refresh with
	 * goToFirst false. Unlike onBackPressed, it leaves the global fromSendIntent flag set.
	 */
	final void finishAndReturn() {
		if (Youku.fromSendIntent) {
			finish();
		} else {
			finish();
			if (!TabMain.created) {
				startActivity(new Intent(this, TabMain.class));
			}
			if (!isFromCamera) {
				Intent refreshIntent = new Intent(
						"com.youku.paike.videolist.broadcast_refresh_local_list");
				refreshIntent.putExtra("goToFirst", false);
				sendBroadcast(refreshIntent);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Backing out discards the task this screen was opened for. A running upload is marked
		// state 4, stopped and removed; a stored one is removed only if the database still has it.
		// In both cases an edited copy at the record's local path is deleted recursively.
		if (taskId != null) {
			if (UploadTask.isUploading(taskId)) {
				UploadInfo info = UploadTask.getCurrentUpload();
				info.setState(4);
				info.getCallback().stopUpload();
				UploadTask.removeUpload(taskId);

				if(info.getProfile() != null && info.getProfile().isHasEdit()){
					CommonUtil.deleteRecursively(new File(info.getLocalPath()));
				}
			} else {
				UploadInfo info = UploadDatabase.find(taskId);
				if (info != null) {
					UploadTask.removeUpload(taskId);

					if(info.getProfile() != null && info.getProfile().isHasEdit()){
						CommonUtil.deleteRecursively(new File(info.getLocalPath()));
					}
				}
			}
		}

		// A share-intent launch clears its flag and closes. A camera launch reopens the camera
		// with the same tag and aeroplane flag. Any other launch closes, broadcasting a list
		// refresh only when a new file was being uploaded.
		if (Youku.fromSendIntent) {
			Youku.fromSendIntent = false;
			finish();
		} else {
			if (!isFromCamera) {
				if(uploadNewFile){
					Intent refreshIntent = new Intent("com.youku.paike.videolist.broadcast_refresh_local_list");
		      refreshIntent.putExtra("goToFirst", false);
		      sendBroadcast(refreshIntent);
				}
				finish();
			} else {
				Intent camera = new Intent(this, ActivityCamera.class);
				camera.putExtra("tag", tag);
				camera.putExtra("isFromAeroplane", isFromAeroplane);
				startActivity(camera);
				finish();
			}
		}
	}

	/**
	 * With no global fix nothing changes. Longitude is stored via setCoverUrl and latitude via
	 * setThumbUrl as decimal strings. For new videos with location on, the place name goes into
	 * progress text, the address into status text, and the open flag into paused; onCreate later
	 * treats a non-empty progress text as a located record.
	 */
	private void applyLocation(UploadInfo info) {
		if (Youku.getLocation() != null) {
			info.setCoverUrl(Youku.getLocation().getLongitude() + "");
			info.setThumbUrl(Youku.getLocation().getLatitude() + "");
			if (isNewVideo && isLocationOpen) {
				info.setProgressText(locationName);
				info.setStatusText(locationAddress);
				info.setPaused(isLocationOpen);
			}
		}
	}

	/**
	 * Runs ConfigCommitTask with both arguments passed through unchanged.
	 */
	static void startCheckTask(ActivityUpload upload, int firstArg, int secondArg) {
		new ConfigCommitTask(upload, firstArg, secondArg).execute();
	}

	/**
	 * Builds the record from one of three sources, then takes the matching path: an UploadInfo
	 * passed in for editing, the stored record named by taskId, or a fresh record for path. Each
	 * source gets the trimmed title, the privacy code via setStatus and the trimmed password via
	 * setVideoId.
	 */
	static void submitUpload(ActivityUpload upload, String path) {
		String title = upload.titleInput.getText().toString().trim();
		UploadInfo info;
		if (upload.uploadInfo == null) {
			if (upload.taskId != null) {
				info = UploadDatabase.find(upload.taskId);
				info.setDraftTitle(title);
				info.setStatus(upload.privacyType);
				info.setVideoId(upload.password.trim());
			} else {
				// A fresh record's title is the millisecond clock as text without its first five
				// digits, so a 13-digit value keeps its last 8. The start offset is the clock
				// itself and the start time is the video duration.
				info = new UploadInfo();
				info.setLocalPathAndName(path);
				info.setDraftTitle(title);
				info.setStatus(upload.privacyType);
				info.setVideoId(upload.password.trim());
				info.setUserId(AppPrefs.getStringPref("uid"));
				info.setTitle(("" + System.currentTimeMillis()).substring(5));
				info.setStartOffset(System.currentTimeMillis());
				info.setStartTime(upload.duration);
			}
			// Stage is 2 for aeroplane launches, else 1 when at least one activity was joined,
			// else 0.
			info.setStage(upload.isFromAeroplane ? 2 : upload.activityCount > 0 ? 1 : 0);
			info.setNewVideo(upload.isNewVideo);
		} else {
			info = upload.uploadInfo;
			info.setDraftTitle(title);
			info.setStatus(upload.privacyType);
			info.setVideoId(upload.password.trim());
			// keeps the description up to the end of the fixed marker text
			info.setDefaultDescription(info.getDefaultDescription()
					.substring(0, info.getDefaultDescription().indexOf("示例应用 Android 示例 原创") + 18)
					.trim());
			// The activity names after the marker were dropped above and are appended again below
			// from the current selection.
			info.setRetryCount(0);
		}
		// The tag goes in front of the description and joined activities after it, each separated
		// by single spaces.
		if (upload.tag != null) {
			info.setDefaultDescription(upload.tag + " " + info.getDefaultDescription());
		}
		if (upload.activityCount > 0) {
			info.setDefaultDescription(info.getDefaultDescription() + " "
					+ upload.activities.replace("@##@", " "));
		}
		// each word is cut to 6 characters if it has wide characters, otherwise to 12
		String[] words = info.getDefaultDescription().split(" ");
		String description = "";
		// Example: a 15-letter Latin word becomes its first 12 letters, while an 8-character word
		// containing any character counted as three-byte keeps its first 6. Words are rejoined
		// with one space each, so empty words from repeated spaces keep those spaces.
		for (int i = 0; i < words.length; i++) {
			if (CommonUtil.countThreeByteChars(words[i]) > 0) {
				if (words[i].length() > 6) {
					description = description + words[i].substring(0, 6);
				} else {
					description = description + words[i];
				}
			} else if (words[i].length() > 12) {
				description = description + words[i].substring(0, 12);
			} else {
				description = description + words[i];
			}
			if (i != words.length - 1) {
				description = description + " ";
			}
		}
		info.setDefaultDescription(description);
		upload.applyLocation(info);
		// Edit path: saves the record, starts its task at once, and hands the record back to the
		// caller as the extra info with RESULT_OK.
		if (upload.uploadInfo != null) {
			UploadDatabase.save(info);
			new UploadTask(info).start();
			Intent result = new Intent();
			result.putExtra("info", info);
			upload.setResult(RESULT_OK, result);
			upload.finish();
		} else if (upload.taskId != null) {
			// Looked up by the stored record's title. If that upload is already running, the live
			// record takes the new details and is saved, and no second task is started.
			if (UploadTask.isUploading(info.getTitle())) {
				UploadInfo current = UploadTask.getCurrentUpload();
				current.setDraftTitle(info.getDraftTitle());
				current.setDefaultDescription(info.getDefaultDescription());
				current.setStatus(info.getStatus());
				current.setVideoId(info.getVideoId());
				current.setStage(upload.isFromAeroplane ? 2 : upload.activityCount > 0 ? 1 : 0);
				current.setNewVideo(upload.isNewVideo);
				upload.applyLocation(current);
				UploadDatabase.save(current);
			} else {
				UploadDatabase.save(info);
				new UploadTask(info).start();
			}
			if (upload.isFromAeroplane) {
				upload.startAirportAnimation();
			} else {
				upload.finishAndReturn();
			}
		} else {
			// New upload: the edit profile is attached, and a false from addUpload posts message 3
			// while the screen stays open. Otherwise the task starts at once only when uploads are
			// allowed and nothing is running; in every other case it is queued with the wait
			// message.
			info.setProfile(upload.editProfile);
			if (UploadTask.addUpload(info)) {
				if (TokenStore.isUploadAllowed()) {
					if (UploadTask.getCurrentUpload() == null) {
						new UploadTask(info).start();
						Youku.showToastById(R.string.uploading_tips1);
					} else {
						new UploadTask(info).queueWithMessage(upload.getString(R.string.upload_wait));
						Youku.showToastById(R.string.uploading_tips2);
					}
				} else {
					new UploadTask(info).queueWithMessage(upload.getString(R.string.upload_wait));
					Youku.showToastById(R.string.uploading_tips2);
				}
				if (upload.isFromAeroplane) {
					upload.startAirportAnimation();
				} else {
					upload.finishAndReturn();
				}
			} else {
				upload.handler.sendEmptyMessage(3);
			}
		}
		// Reached after every path above, once the record has been saved, started or queued.
		if (upload.deleteSourceTaskId != null) {
			UploadTask.removeUpload(upload.deleteSourceTaskId);
		}
	}

	/**
	 * Dropdown height: 4 titles take 27% of the screen, 5 take 32%, and any other count is capped
	 * at a third only when its rows would exceed it. With a 1200 px screen and 110 px rows, 6
	 * titles need 660 px and get 400, while 3 titles need 330 px and keep the default height.
	 */
	static void showTitleSuggestions(ActivityUpload upload, List titles) {
		upload.titleAdapter = new ArrayAdapter(upload, R.layout.upload_title_item_testview, titles);
		if (titles.size() == 4) {
			upload.titleInput.setDropDownHeight(upload.screenHeight * 27 / 100);
		} else if (titles.size() == 5) {
			upload.titleInput.setDropDownHeight(upload.screenHeight * 32 / 100);
		} else if (titles.size() * itemHeightPx > upload.screenHeight * 1 / 3
				&& titles.size() != 4 && titles.size() != 5) {
			upload.titleInput.setDropDownHeight(upload.screenHeight * 1 / 3);
		}
		// The list drops down by itself only for new uploads; when editing a record, only the
		// adapter is replaced.
		if (upload.uploadInfo == null) {
			upload.titleInput.showDropDown();
		}
		((InputMethodManager) upload.getSystemService(Context.INPUT_METHOD_SERVICE))
				.showSoftInput(upload.titleInput, 0);
		upload.titleInput.setAdapter(upload.titleAdapter);
	}

	/**
	 * With no network it shows the failed state. For a new video, a missing coordinate restarts
	 * the provider and posts 200001; otherwise a LocationSearchTask looks up places near the
	 * coordinates. Videos that are not new post 200002 without any lookup.
	 */
	final void loadLocation(String latitude, String longitude) {
		if (!Youku.isNetworkAvailable()) {
			Youku.showToastById(R.string.none_network);
			locationText.setText(this.getString(R.string.upload_get_location_fail));
			showLocationFailed();
			return;
		}

		if (isNewVideo) {
			if (latitude == null || longitude == null || "".equals(latitude)
					|| "".equals(longitude)) {
				startLocationListener();

				handler.sendEmptyMessage(200001);
			} else {
				locationTask = new LocationSearchTask(this, cachedLocations,
						latitude, longitude);
				// From API 11 plain execute runs AsyncTasks one after another, so
				// executeOnExecutor with the thread pool keeps the lookup from waiting behind
				// other tasks.
				if (Youku.sdkVersion < 11) {
					locationTask.execute(handler);
				} else {
					locationTask.executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR, handler);
				}

			}
		} else {
			handler.sendEmptyMessage(200002);
		}
	}

	private void updatePrivacyText() {
		if (privacyType == typePublic) {
			privacyText.setText(R.string.upload_privacy_public);
		} else if (privacyType == typeFriend) {
			privacyText.setText(R.string.upload_privacy_friend);
		} else {
			privacyText.setText(R.string.upload_privacy_psd);
		}
	}

	/**
	 * Marks failure and disables the row, shows the reload icon in place of the spinner, and keeps
	 * the check icon visible.
	 */
	final void showLocationFailed() {
		locationInfo.setText("");
		locationText.setText(getString(R.string.upload_get_location_fail));
		locationIcon.setVisibility(View.VISIBLE);
		locationProgress.setVisibility(View.GONE);
		locationIcon.setBackgroundResource(R.drawable.main_timeline_reload);
		locationLayout.setEnabled(false);
		locationFailed = true;
		locationCheckIcon.setVisibility(View.VISIBLE);
	}

	/**
	 * locationName must be set before this call, because it is copied into the info line.
	 */
	final void showLocationSuccess() {
		locationFailed = false;
		locationLayout.setEnabled(true);
		locationLayout.setClickable(true);
		locationText.setText("");
		locationInfo.setText(locationName);
		locationIcon.setVisibility(View.VISIBLE);
		locationProgress.setVisibility(View.GONE);
		locationIcon.setBackgroundResource(R.drawable.upload_location_on);
		locationCheckIcon.setVisibility(View.VISIBLE);
	}

	/**
	 * Each call creates and starts a new provider, stopping any one held before, so onDestroy
	 * stops the only one running.
	 */
	final void startLocationListener() {
		LocationManager locationManager = (LocationManager) this
				.getSystemService(Context.LOCATION_SERVICE);
		if (locationProvider != null) {
			locationProvider.stop();
		}
		locationProvider = new LocationProvider(locationManager, this);
		locationProvider.start();
	}
	
	final void startAirportAnimation(){
		if (AirportUtil.isDaytime()) {
			backgroundLayout.setBackgroundResource(R.drawable.aircraft_background_day);
		} else {
			backgroundLayout.setBackgroundResource(R.drawable.aircraft_background_night);
		}
		gifView.setFrameListener(new UploadAirportCallback(this));
		gifView.startAnimation();
	}

	/**
	 * Returns the most recent stored title for the current uid, or an empty string when there is
	 * none.
	 */
	private String loadDraftTitle() {
		AutoCompleteStore store = AutoCompleteStore.getInstance(this);
		AutoCompleteRecord record = store.getLatestTitle(AppPrefs
				.getStringPref("uid"));

		return (record != null ? record.title : "");
	}

	/**
	 * Returns null for a null or empty prefix; otherwise returns a list of the matching stored
	 * titles in the store's order, which may be empty.
	 */
	public final List queryTitleSuggestions(String partialTitle) {
		List titles = null;

		if (partialTitle == null || "".equals(partialTitle)) {
			return null;
		}

		titles = new ArrayList();

		AutoCompleteStore store = AutoCompleteStore.getInstance(this);
		ArrayList records = store.searchTitles(
				AppPrefs.getStringPref("uid"), partialTitle);

		if (records != null) {
			for (int i = 0; i < records.size(); i++) {
				AutoCompleteRecord rec = (AutoCompleteRecord) records.get(i);
				titles.add(rec.title);
			}
		}

		return titles;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Request codes: 0 is the privacy screen, 1 retries the submit, 3 is the activity picker,
		// and 4 is the location picker, which answers with result code 20 rather than RESULT_OK.
		if (requestCode == 0 && resultCode == RESULT_OK) {
			privacyType = data.getIntExtra("type", 0);
			// The password is read only for the password type; other types keep whatever was
			// entered before.
			if (privacyType == typePassword) {
				password = data.getStringExtra("password");
			}
			updatePrivacyText();
		}

		// The result code is not checked here; being logged in on return is enough to repeat the
		// submit click.
		if (requestCode == 1 && AppConfig.getLoggedIn()) {
			submitButton.performClick();
		}
		
		if(requestCode == 3 && resultCode == RESULT_OK){
			activities = data.getStringExtra("activities");
			activityCount = data.getIntExtra("activities_count", 0);
			if(activityCount > 0){
			  ClickStats.startSession();
			  ClickStats.logActivityJoin();
			  StatsTracker.getInstance();
			  MobclickAgent.onEvent(this, "UploadPage", "活动参加次数");
	      activityText.setText(getString(R.string.joined_activity_tips).replace("#", activityCount + ""));
			}else{
			  activityText.setText("");
			}
		}
		
		if(requestCode == 4 && resultCode == 20){
			locationName = data.getStringExtra("locationName");
			locationAddress = data.getStringExtra("locationAddress");
			locationList = data.getParcelableArrayListExtra("locationList");
			// With location off, or on but without a name, the row shows failure; a named place
			// shows success and hides the not-open text.
			isLocationOpen = data.getBooleanExtra("isOpenLocation", false);
			locationPage = data.getIntExtra("pg", 1);
			if (locationList != null && locationList.size() > 0) {
				savedLocations = locationList;
			}
			if(isLocationOpen){
			  locationNotOpenText.setVisibility(View.GONE);
			  if(locationName != null && !"".equals(locationName)){
          showLocationSuccess();
        } else {
          showLocationFailed();
        }
			}else{
			  showLocationFailed();
			}
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {

    ClickStats.startSession();
    ClickStats.startPage();

		super.onCreate(bundle);
		setContentView(R.layout.upload);
		screenHeight = CommonUtil.getScreenHeight(this);
		tag = getIntent().getStringExtra("tag");
		filePath = getIntent().getStringExtra("file");
		isFromAeroplane = getIntent().getBooleanExtra("isFromAeroplane", false);
		duration = getIntent().getLongExtra("duration", 0);
		isNewVideo = getIntent().getBooleanExtra("isNewVideo", false);
		taskId = getIntent().getStringExtra("taskId");
		// A stored task's title is read only when the intent names a task.
		if (taskId != null) {
			taskTitle = getIntent().getStringExtra("title");
		}
		isFromCamera = getIntent().getBooleanExtra("isFromCamera", false);
		uploadNewFile = getIntent().getBooleanExtra("uploadNewFile", false);
		
		privacyType = getIntent().getIntExtra("type", 0);
		uploadInfo = getIntent().getParcelableExtra("info");
		
		editProfile = getIntent().getParcelableExtra("editProfile");

		deleteSourceTaskId = getIntent().getStringExtra("delSourceUploadTaskId");

		// Editing an existing record: its local path and new-video flag override the intent
		// extras.
		if (uploadInfo != null) {
			filePath = uploadInfo.getLocalPath();
			isNewVideo = uploadInfo.isNewVideo();
		}

		// Without a task id the file must exist. Otherwise the camera is reopened and onCreate
		// returns before the receiver is created, which is why onDestroy checks locationReceiver
		// for null.
		if (taskId == null) {
			sourceFile = new File(filePath);
			if (!sourceFile.exists()) {
				Youku.showTips(getString(R.string.camera_file_no_found));
				startActivity(new Intent(this, ActivityCamera.class));
				finish();

				return;
			}
		}

		// Coordinates stay empty strings when there is no global fix yet.
		if (Youku.getLocation() != null) {
			latitude = Youku.getLocation().getLatitude() + "";
			longitude = Youku.getLocation().getLongitude() + "";
		}

		locationReceiver = new ActivityUpload$LocationBroadcastReceiver(this);
		
		privacyLayout = (RelativeLayout) findViewById(R.id.layout_privacy);
		
		checkLayout1 = (RelativeLayout) findViewById(R.id.layoutCheck1);
		locationLayout = (RelativeLayout) findViewById(R.id.layoutCheck2);
		activityLayout = (RelativeLayout) findViewById(R.id.layout_activity);
		locationCheckLayout = (RelativeLayout) findViewById(R.id.layoutLocationCheck);
		privacyText = (TextView) findViewById(R.id.privacy_text2);
		activityText = (TextView) findViewById(R.id.activity_text2);
		submitButton = (RelativeLayout) findViewById(R.id.submit);
		locationCheckBox = (CheckBox) findViewById(R.id.uploadLocationCheckLable);
		titleInput = (AutoCompleteTextView) findViewById(R.id.titleAutoComplete);
		locationText = (TextView) findViewById(R.id.location);
		clearTitleButton = (ImageView) findViewById(R.id.image_upload_close);
		locationIcon = (ImageView) findViewById(R.id.location_upload_icon);
		locationCheckIcon = (ImageView) findViewById(R.id.check2);
		locationNotOpenText = (TextView) findViewById(R.id.location_not_open);
		locationInfo = (TextView) findViewById(R.id.location_info);
		locationProgress = (ProgressBar) findViewById(R.id.upload_location_progressbar);
		weiboShareLayout = (RelativeLayout) findViewById(R.id.layout_share_weibo);
		qzoneShareLayout = (RelativeLayout) findViewById(R.id.layout_share_qzone);
		qqweiboShareLayout = (RelativeLayout) findViewById(R.id.layout_share_qqweibo);
		tudouShareLayout = (RelativeLayout) findViewById(R.id.layout_share_tudou);
		renrenShareLayout = (RelativeLayout) findViewById(R.id.layout_share_renren);
		kaixinShareLayout = (RelativeLayout) findViewById(R.id.layout_share_kaixin);
		backgroundLayout = (LinearLayout) findViewById(R.id.airportBg);
		weiboText = (TextView) findViewById(R.id.weiboText);
		qzoneText = (TextView) findViewById(R.id.qzoneText);
		qqweiboText = (TextView) findViewById(R.id.qqweiboText);
		tudouText = (TextView) findViewById(R.id.tudouText);
		renrenText = (TextView) findViewById(R.id.renrenText);
		weiboArrow = (ImageButton) findViewById(R.id.weiboArrow);
		qzoneArrow = (ImageButton) findViewById(R.id.qzoneArrow);
		qqweiboArrow = (ImageButton) findViewById(R.id.qqweiboArrow);
		tudouArrow = (ImageButton) findViewById(R.id.tudouArrow);
		renrenArrow = (ImageButton) findViewById(R.id.renrenArrow);
		weiboCheck = (CheckBox) findViewById(R.id.weiboCheck);
		qzoneCheck = (CheckBox) findViewById(R.id.qzoneCheck);
		qqweiboCheck = (CheckBox) findViewById(R.id.qqweiboCheck);
		tudouCheck = (CheckBox) findViewById(R.id.tudouCheck);
		renrenCheck = (CheckBox) findViewById(R.id.renrenCheck);
		kaixinCheck = (CheckBox) findViewById(R.id.kaixinCheck);
		gifView = (GifView) findViewById(R.id.gifview);

		locationLayout.setEnabled(false);
		locationIcon.setVisibility(View.VISIBLE);

		locationManager = (LocationManager) this
				.getSystemService(Context.LOCATION_SERVICE);

		// Initial location state: offline shows failure; a new video with a fix looks up places at
		// once. A new video without a fix shows failure while the provider waits, and the receiver
		// later turns the fix into a lookup. Other videos post 200002.
		if (!Youku.isNetworkAvailable()) {
			Youku.showToastById(R.string.none_network);
			showLocationFailed();
		} else {
			if (isNewVideo) {
				if (Youku.getLocation() != null) {
					loadLocation(latitude, longitude);
				} else {
					showLocationFailed();
					startLocationListener();
				}
			} else {
				handler.sendEmptyMessage(200002);
			}
		}

		// One receiver is registered for two actions; the single unregisterReceiver call in
		// onDestroy removes both registrations.
		registerReceiver(locationReceiver, new IntentFilter(
				"type_location_geted"));
		registerReceiver(locationReceiver, new IntentFilter(
				"type_location_geted_on_has_internet"));
		locationIcon.setOnClickListener(new ResultClickListener(this));
		
		locationLayout.setOnClickListener(new LocationClickListener(this));
		locationCheckBox.setOnCheckedChangeListener(new ToggleCheckedListener(
				this));
		locationCheckLayout.setOnClickListener(new ToggleClickListener(this));
		
		privacyLayout.setOnClickListener(new PrivacyClickListener(this));
		weiboShareLayout.setOnClickListener(new FirstOptionClickListener(this));
		qzoneShareLayout.setOnClickListener(new SecondOptionClickListener(this));
		qqweiboShareLayout.setOnClickListener(new ThirdOptionClickListener(this));
		tudouShareLayout.setOnClickListener(new FourthOptionClickListener(this));
		renrenShareLayout.setOnClickListener(new TitleFocusClearClickListener(this));
		kaixinShareLayout.setOnClickListener(new TitleFocusClearSecondClickListener(this));
		weiboCheck.setOnClickListener(new ShareTargetClickListener(this,
				weiboShareLayout.getId()));
		qzoneCheck.setOnClickListener(new ShareTargetClickListener(this,
				qzoneShareLayout.getId()));
		qqweiboCheck.setOnClickListener(new ShareTargetClickListener(this,
				qqweiboShareLayout.getId()));
		tudouCheck.setOnClickListener(new ShareTargetClickListener(this,
				tudouShareLayout.getId()));
		renrenCheck.setOnClickListener(new ShareTargetClickListener(this,
				renrenShareLayout.getId()));
		kaixinCheck.setOnClickListener(new ShareTargetClickListener(this,
				kaixinShareLayout.getId()));
		submitButton.setOnClickListener(new SubmitClickListener(this));
		
		activityLayout.setOnClickListener(new ActivitiesClickListener(this));
		
		clearTitleButton.setOnClickListener(new ClearTitleClickListener(this));
		
		// The draft title is filled before the text watcher is added below, so this first text
		// does not reach TitleTextWatcher.
		titleInput.setText(this.loadDraftTitle());
		if(titleInput.getText().toString() !=  null && !"".equals(titleInput.getText().toString())){
		  clearTitleButton.setVisibility(View.VISIBLE);
    } else {
      clearTitleButton.setVisibility(View.INVISIBLE);
    }
		
		titleInput.setSelection(titleInput.length());
		titleInput.setThreshold(1);
		titleInput.setDropDownBackgroundResource(R.drawable.title_dropdown_bottom_bg);
		titleInput.addTextChangedListener(new TitleTextWatcher(this));
		titleInput.setOnTouchListener(new TitleTouchListener(this));
		// A non-empty tag counts as one joined activity.
		if (tag != null && !tag.equals("")) {
			activities = tag;
			activityCount = 1;
			activityText.setText(this.getString(R.string.joined_activity_tips).replace("#", activityCount + ""));
		}
		
		titleInput.setOnFocusChangeListener(new TitleFocusChangeListener(this));
		titleInput.setOnEditorActionListener(new TitleEditorActionListener(this));

		// Edit mode clears the global fix so a fresh one must arrive, and restarts the provider
		// only for new videos.
		if (uploadInfo != null) {
			Youku.setLocation(null);
			if (uploadInfo.isNewVideo()) {
				startLocationListener();
			}
			// Recovers joined activities as the text after the marker. For example, 'a b' gives a
			// count of 2 and is stored as a@##@b, the same packing submitUpload unpacks; an empty
			// remainder gives 0.
			activities = uploadInfo.getDefaultDescription().substring(uploadInfo.getDefaultDescription().indexOf("示例应用 Android 示例 原创") + 18).trim();
			activityCount = activities.length() == 0 ? 0 : activities.split(" ").length;
			activities = activities.replaceAll(" ", "@##@");
			if(activityCount > 0){
			  activityText.setText(this.getString(R.string.joined_activity_tips).replace("#", activityCount + ""));
			}else{
			  activityText.setText("");
			}
			// Privacy and password are read back from status and video id, the same fields
			// submitUpload wrote them to.
			privacyType = uploadInfo.getStatus();
			password = uploadInfo.getVideoId();
			updatePrivacyText();
			titleInput.setText(uploadInfo.getDraftTitle());
			titleInput.setSelection(titleInput.length());
			originalTitle = uploadInfo.getDraftTitle();
			// Progress text holds the place name written by applyLocation, so a non-empty value
			// means the record was located.
			if(!"".equals(uploadInfo.getProgressText())){
			  this.showLocationSuccess();
			}
			
			// A retry count of exactly this value locks the title: the text turns red and its row
			// gets the single-bar background.
			if (uploadInfo.getRetryCount() == 120010104) {
				titleEditable = false;
				titleLocked = false;
				titleInput.setTextColor(0xFFFF0000);
				checkLayout1.setBackgroundResource(R.drawable.bar_single_upload);
			}
		}		
		// The frame view is prepared stopped; startAirportAnimation runs it after an aeroplane
		// submit.
		gifView = (GifView)findViewById(R.id.gifview);
		gifView.setGifSize(Youku.screenWidth, Youku.screenHeight);
		gifView.setFrames(gifFrames);
		gifView.stopAnimation();
	}

	@Override
	protected void onDestroy() {
		// The camera's static location helper is stopped here and on every pause, so it does not
		// keep running behind this screen.
		if (ActivityCamera.locationHelper != null) {
			ActivityCamera.locationHelper.stop();
		}

		if (locationProvider != null) {
			locationProvider.stop();
		}
		if (locationReceiver != null) {
			unregisterReceiver(locationReceiver);
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		if (ActivityCamera.locationHelper != null) {
			ActivityCamera.locationHelper.stop();
		}
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Shows the invalid-title dialog once per markTitleInvalid call, then clears the flag.
		if (showInvalidTip) {
			Youku.showAlertDialog(
					this,
					getString(R.string.tips),
					getString(R.string.upload_error_title_invalidate_tip));
			showInvalidTip = false;
		}
		
		MobclickAgent.onResume(this);

		// Each time the screen returns, an emptied title is refilled with the latest stored draft.
		if (titleInput.getText().toString().equals("")) {
			titleInput.setText(loadDraftTitle());
			titleInput.setSelection(titleInput.length());
		}

		// Each share row follows one rule. A bound account shows its checkbox, checked when its
		// push mode is 1 or 3, and hides the text and arrow; an unbound one shows text and arrow
		// instead. The last optional row appears, checked, only when bound with such a mode, and
		// the row above it switches between middle and bottom bar backgrounds to match.
		boolean showKaixin = AppConfig.isKaixinBound()
				&& (AppConfig.getKaixinPushMode()==1 || AppConfig.getKaixinPushMode()==3);
			
		if (showKaixin) {
			
			kaixinShareLayout.setVisibility(View.VISIBLE);
			renrenShareLayout
					.setBackgroundResource(R.drawable.bar_bg_middle_change);
			kaixinCheck.setChecked(true);
			
		} else {
			kaixinCheck.setChecked(false);
			kaixinShareLayout.setVisibility(View.GONE);
			renrenShareLayout
					.setBackgroundResource(R.drawable.bar_bg_down_change);
		}
		if (AppConfig.isSinaBound()) {
			weiboCheck.setVisibility(View.VISIBLE);
			weiboText.setVisibility(View.INVISIBLE);
			weiboArrow.setVisibility(View.INVISIBLE);
			if (AppConfig.getSinaPushMode() == 1 || AppConfig.getSinaPushMode() == 3) {
      	weiboCheck.setChecked(true);
      }else{
      	weiboCheck.setChecked(false);
      }

		} else {
			weiboCheck.setVisibility(View.INVISIBLE);
			weiboText.setVisibility(View.VISIBLE);
			weiboArrow.setVisibility(View.VISIBLE);
		}
		
		// Stores whether the GPS provider is enabled in the LBShare preference, only when
		// gpsLogEnabled is set.
		if(gpsLogEnabled){
			AppPrefs.setBooleanPref("LBShare", locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER));
		}
		
		if (AppConfig.isQqBound()) {
			qzoneCheck.setVisibility(View.VISIBLE);
			qzoneText.setVisibility(View.INVISIBLE);
			qzoneArrow.setVisibility(View.INVISIBLE);
			if (AppConfig.getQqPushMode() == 1 || AppConfig.getQqPushMode() == 3) {
      	qzoneCheck.setChecked(true);
      }else{
      	qzoneCheck.setChecked(false);
      }
		} else {
			qzoneCheck.setVisibility(View.INVISIBLE);
			qzoneText.setVisibility(View.VISIBLE);
			qzoneArrow.setVisibility(View.VISIBLE);
		}
		if (AppConfig.isQWeiboBound()) {
			qqweiboCheck.setVisibility(View.VISIBLE);
			qqweiboText.setVisibility(View.INVISIBLE);
			qqweiboArrow.setVisibility(View.INVISIBLE);
			if (AppConfig.getQWeiboPushMode() == 1 || AppConfig.getQWeiboPushMode() == 3) {
      	qqweiboCheck.setChecked(true);
      }else{
      	qqweiboCheck.setChecked(false);
      }
		} else {
			qqweiboCheck.setVisibility(View.INVISIBLE);
			qqweiboText.setVisibility(View.VISIBLE);
			qqweiboArrow.setVisibility(View.VISIBLE);
		}
		if (AppConfig.isTudouBound()) {
			tudouCheck.setVisibility(View.VISIBLE);
			tudouText.setVisibility(View.INVISIBLE);
			tudouArrow.setVisibility(View.INVISIBLE);
			if (AppConfig.getTudouPushMode() == 1 || AppConfig.getTudouPushMode() == 3) {
        tudouCheck.setChecked(true);
      }else{
        tudouCheck.setChecked(false);
      }
		} else {
			tudouCheck.setVisibility(View.INVISIBLE);
			tudouText.setVisibility(View.VISIBLE);
			tudouArrow.setVisibility(View.VISIBLE);
		}
		
		if (AppConfig.isRenrenBound()) {
			renrenCheck.setVisibility(View.VISIBLE);
			renrenText.setVisibility(View.INVISIBLE);
			renrenArrow.setVisibility(View.INVISIBLE);
			if (AppConfig.getRenrenPushMode() == 1 || AppConfig.getRenrenPushMode() == 3) {
        renrenCheck.setChecked(true);
      }else{
        renrenCheck.setChecked(false);
      }
		} else {
			renrenCheck.setVisibility(View.INVISIBLE);
			renrenText.setVisibility(View.VISIBLE);
			renrenArrow.setVisibility(View.VISIBLE);
		}
	}
}
