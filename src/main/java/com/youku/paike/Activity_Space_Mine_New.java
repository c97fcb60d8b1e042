/*
 * Shows a user's profile ("space") screen with a header of counters, avatar and cover, above a
 * pull-to-refresh timeline. onCreate decides whether the profile is the signed-in user's by
 * matching the intent's uid or name against the stored ones. That isMine flag then drives layout
 * in initViews, the timeline URL in loadData, which broadcast receivers are registered, and
 * whether the profile comes from the local cache or a network lookup by uid or name. Avatar and
 * cover changes go from a context-menu item to a camera or gallery request code. onActivityResult
 * then hands the picture to a delayed crop, and the crop's output is JPEG-encoded, size-checked
 * and uploaded. Header data is shared through static AppConfig getters and setters and through a
 * UserInfoCache that refreshMyProfile writes and onCreate reads back.
 */
package com.youku.paike;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youku.framework.BaseActivity;
import com.youku.framework.PageLoader;
import com.youku.paike.autocomplete.AutoCompleteItem;
import com.youku.paike.model.BackgroundImage;
import com.youku.paike.model.MediaItem;
import com.youku.paike.model.PublishDraft;
import com.youku.paike.prefs.AppPrefs;
import com.youku.paike.upload.UploadTask;
import com.youku.paike.util.ClickStats;
import com.youku.paike.util.CommonUtil;
import com.youku.paike.util.ImageTransition;
import com.youku.paike.widget.MultipartUploadTask;
import com.youku.paike.widget.pulltorefresh.PullToRefreshListView;
import com.youku.paike.widget.pulltorefresh.RefreshHeaderView;
import com.youku.paike.x86.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心页面
 */
public class Activity_Space_Mine_New extends BaseActivity {
	
	/**
	 * Evaluated once at class initialisation: the screen width run through CommonUtil.pxToDp, plus
	 * 44, so it reflects whatever the shared screen width field held when the class was first
	 * loaded.
	 */
	static final int headerHeight = CommonUtil.pxToDp((float) Youku.screenWidth) + 44;
	public static final String TAG = Activity_Space_Mine_New.class.getName();
	public static boolean sDataChanged = false;
	private static String topPartTag = "TOP_PART_TAG";
	
	private RelativeLayout leftPart;
	private RelativeLayout rightPart;
	View remainPart;
	TextView textVideoCount;
	TextView textFollowCount;
	TextView textFansCount;
	private TextView textNum;
	private View videoPart;
	private View attentionPart;
	private View fansPart;
	private View attentionRelationPart;
	ProgressBar progressLoad;
	Button addAttention;
	Button cancelAttention;
	private ImageButton btnLocalVideo;
	ImageView uploadStatusIcon;
	ImageLoader imageLoader;
	NicknameClickListener nicknameClickListener;
	View emptyPart;
	Drawable userHeadDrawable;
	int headerOffset;
	boolean headerMoved;
	RefreshHeaderView refreshHeader;
	PopupWindow headPopup;
	private View headView;
	ImageView headBelowImage;
	ImageView headAboveImage;
	TextView textFetchHeadFail;
	private View headContainer;
	ProgressBar progressHeadLoading;
	Dialog avatarDialog;
	private Uri cameraImageUri;
	ProgressDialog uploadProgressDialog;
	private BroadcastReceiver videoDeleteReceiver;
	private BroadcastReceiver netVideoDeleteReceiver;
	private BroadcastReceiver uploadFinishReceiver;
	private BroadcastReceiver refreshReceiver;
	private BroadcastReceiver tabClickReceiver;
	private BroadcastReceiver relationChangeReceiver;
	int pageNum;
	String targetUid;
	String targetName;
	private int requestType;
	private BroadcastReceiver topMoveReceiver;
	private BroadcastReceiver relationReceiver;
	private BroadcastReceiver spaceTopMoveReceiver;
	ProgressDialog loadingDialog;
	int lastClickPosition;
	public View tabTop;
	public View noneTabTop;
	public Drawable headDrawable;
	ImageTransition imageTransition;
	int videoCount;
	int fansCount;
	ViewGroup contentContainer;
	ImageView uploadIcon;
	TextView otherTitle;
	PullToRefreshListView pullListView;
	ListView list_space;
	ProgressBar progress;
	Button btnRefresh;
	private final int ACTION_REQ_PICK = 10;
	private final int ACTION_REQ_CAMERA = 11;
	private final int ACTION_REQ_CROP = 12;
	private final int ACTION_REQ_UPLOAD = 130;
	public boolean isSelf = false;
	public boolean isOther = false;
	private final int REQ_AVATAR_PICK = 0x200000;
	private final int REQ_AVATAR_CAMERA = 0;
	private final int REQ_BG_PICK = 0;
	private final int AVATAR_SIZE_X = 360;
	private final int AVATAR_SIZE_Y = 360;
	private final int BG_SIZE_X = 360;
	private final int BG_SIZE_Y = 360;
	private final int TYPE_SELF = 1;
	private boolean firstResume = true;
	boolean isMine = false;
	private final int TYPE_BY_UID = 1;
	private final int TYPE_BY_NAME = 2;
	/**
	 * Holds the viewed user's data; showUserCounts reads follows from getMinValue, fans from
	 * getMaxValue and videos from getProgress, while buildTitleText reads getCount as a province
	 * index and getExtra as the city.
	 */
	MediaItem userInfo = new MediaItem();
	private boolean hasLoadedInfo = false;
	private final int REQ_CHOSE_BG = 1;
	private final int REQ_AVATAR_DIALOG = 2;
	private final int REQ_COVER_CROP = 204;
	private final int REQ_COVER_UPLOAD = 205;
	private final int REQ_COVER_SAVE = 206;
	private final int REQ_COVER_DONE = 207;
	/**
	 * Selects the menu built by onCreateContextMenu: 1 gives the cover options (ids 1 to 3), 0
	 * gives the avatar options (ids 4 and 5).
	 */
	int menuType = 0;
	public boolean isFromTab = false;
	long lastRefreshTime = 0L;
	int pendingState = 0;
	/**
	 * Stays -2 for other users' profiles; for one's own profile onCreate replaces it with the
	 * current time in milliseconds, and initViews passes it to setMineTopMoveFlag.
	 */
	long startTime = -2L;
	/**
	 * Receives the MSG_DELAY_CROP messages queued by startCropDelayed.
	 */
	Handler handler = new SpaceMessageHandler(this);
	/**
	 * The two keys pack the crop source URI and the follow-up request code into the message
	 * Bundle, so the handler can start the crop with both later.
	 */
	private final String KEY_CROP_URI = "DELAY_CROP_URI_KEY";
	private final String KEY_CROP_REQCODE = "DELAY_CROP_REQCODE_KEY";
	private final long CROP_DELAY_MS = 200L;
	private final int MSG_DELAY_CROP = 16;
	
	/**
	 * Sets the page counter back to zero and returns the new value, which is always 0.
	 */
	static int resetPageNum(Activity_Space_Mine_New activity) {
		activity.pageNum = 0;
		return 0;
	}
	
	// saves the current profile to the cache and refreshes the header images and counters
	static void refreshMyProfile(Activity_Space_Mine_New activity) {
		// The cache is filled from AppConfig before the image loads start, so both callbacks
		// receive a cache that already holds the text fields and counters.
		UserInfoStore userCache = new UserInfoCache();
		userCache.setUserName(AppConfig.getUserName());
		userCache.setSignature(AppConfig.getSignature());
		userCache.setArea(AppConfig.getProvince());
		userCache.setGender(AppConfig.getGender());
		userCache.setBackgroundUrl(AppConfig.getBackgroundUrl());
		userCache.setComeTime(AppConfig.getRegisterTime());
		userCache.setCity(AppConfig.getCity());
		userCache.setVideoCount(AppConfig.getVideoCount());
		userCache.setAttentionCount(AppConfig.getFollowCount());
		userCache.setFansCount(AppConfig.getFansCount());
		// A drawable returned at once by loadDrawable is stored in AppConfig immediately; each
		// callback object is also handed the same userCache.
		Drawable avatar = activity.imageLoader.loadDrawable(AppConfig.getAvatarUrl(),
				new CoverImageCallback(activity, userCache));
		if (avatar != null) {
			AppConfig.setAvatar(avatar);
		}
		Drawable background = activity.imageLoader.loadDrawable(AppConfig.getBackgroundUrl(),
				new AlternateCoverImageCallback(activity, userCache));
		if (background != null) {
			AppConfig.setBackground(background);
		}
		activity.textFollowCount.setText(CommonUtil.formatCount(AppConfig.getFollowCount()));
		activity.textFansCount.setText(CommonUtil.formatCount(AppConfig.getFansCount()));
		activity.textVideoCount.setText(CommonUtil.formatCount(AppConfig.getVideoCount()));
		// INVISIBLE rather than GONE keeps the icon's layout space, so the header does not shift
		// when uploads finish; onResume applies the same rule.
		if (UploadTask.getUnfinishedUploads().size() != 0) {
			activity.uploadStatusIcon.setVisibility(View.VISIBLE);
		} else {
			activity.uploadStatusIcon.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Fills the three counters from the other user's data, formatting each count with
	 * CommonUtil.formatCount.
	 */
	static void showUserCounts(Activity_Space_Mine_New activity) {
		activity.textFollowCount.setText(CommonUtil.formatCount(activity.userInfo.getMinValue()));
		activity.textFansCount.setText(CommonUtil.formatCount(activity.userInfo.getMaxValue()));
		activity.textVideoCount.setText(CommonUtil.formatCount(activity.userInfo.getProgress()));
	}
	
	/**
	 * Returns null when the URI cannot be opened or decoded; the onActivityResult crop cases treat
	 * null as nothing to upload. A failure while closing the stream is ignored.
	 */
	private Bitmap readBitmap(Uri uri) {
		Bitmap bitmap = null;
		InputStream input = null;
		try {
			input = openUriStream(uri);
			bitmap = BitmapFactory.decodeStream(input);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
				}
			}
		}
		return bitmap;
	}
	
	// system backgrounds are named "system:..."; anything unknown falls back to the first one
	static Drawable getCoverDrawable(Activity_Space_Mine_New activity, String name) {
		// The background list must hold at least one entry, since both the unknown-name path and a
		// non-"system:" name fall back to index 0; resId is boxed and unboxed with intValue.
		if (name.startsWith("system:")) {
			Iterator iterator = ActivityChoseBg.backgrounds.iterator();
			while (iterator.hasNext()) {
				BgEntry entry = (BgEntry) iterator.next();
				if (entry.name.equals(name)) {
					return activity.getResources().getDrawable(entry.resId.intValue());
				}
			}
		}
		return activity.getResources().getDrawable(((BgEntry) ActivityChoseBg.backgrounds.get(0)).resId.intValue());
	}
	
	/**
	 * Both branches apply the same rule: null or whitespace-only text becomes "", and any other
	 * text is returned as given, untrimmed, so "  a " stays "  a ".
	 */
	static String normalizeText(String text, boolean flag) {
		if (flag) {
			if (text == null || "".equals(text.trim())) {
				text = "";
			} else if (TextUtils.isEmpty(text)) {
				text = "";
			}
		} else {
			if (text == null || "".equals(text.trim())) {
				text = "";
			} else if (TextUtils.isEmpty(text)) {
				text = "";
			}
		}
		return text;
	}
	
	/**
	 * Does nothing when the result carries no URI; otherwise the picked image goes on to cropping
	 * under reqCode (103 for avatar, 204 for cover).
	 */
	private void handlePickResult(Intent data, int reqCode) {
		if (data != null && data.getData() != null) {
			Uri path = data.getData();
			if (path != null) {
				startCropDelayed(path, reqCode);
			}
		}
	}
	
	/**
	 * Even without the delay the crop starts through the message queue, so it begins after the
	 * current onActivityResult call has returned.
	 */
	private void startCropDelayed(Uri cropUri, int reqCode) {
		Message msg = new Message();
		msg.what = MSG_DELAY_CROP;
		Bundle data = new Bundle();
		data.putParcelable(KEY_CROP_URI, cropUri);
		data.putInt(KEY_CROP_REQCODE, reqCode);
		msg.setData(data);
		// on API level 16 the crop is started with a delay
		if (Youku.sdkVersion == 16) {
			handler.sendMessageDelayed(msg, CROP_DELAY_MS);
		} else {
			handler.sendMessage(msg);
		}
	}
	
	/**
	 * The cropped result arrives back in onActivityResult under the same requestCode, where the
	 * output location is read from the "crop_image_uri" extra.
	 */
	static void startCrop(Activity_Space_Mine_New activity, Uri uri, int requestCode) {
		Intent intent = new Intent("android.intent.action.CROP");
		intent.putExtra("iamge_uri", uri);
		activity.startActivityForResult(intent, requestCode);
	}
	
	/**
	 * Static bridge so helper classes holding the activity can reach the private uploadCover.
	 */
	static void startCoverUpload(Activity_Space_Mine_New activity, BackgroundImage bgImage, Object param) {
		activity.uploadCover(bgImage, param);
	}
	
	/**
	 * Runs DeleteStatusTask with the given value and type on AsyncTask's default executor.
	 */
	static void startSpaceRequest(Activity_Space_Mine_New activity, String value, int type) {
		new DeleteStatusTask(activity, value, type).execute(new Void[0]);
	}
	
	/**
	 * Called with a null bgImage when a preset background is chosen (request 203); the callback is
	 * told whether param was a preset entry.
	 */
	private void uploadCover(BackgroundImage bgImage, Object param) {
		// For a preset the file name is the entry's "system:"-style name; any other param is sent
		// as its toString() value.
		String filename = param instanceof BgEntry ? ((BgEntry)param).name : param.toString();

		// The body is sent as a form-style "cover_filename=" pair, and the uid comes from the
		// stored preferences at call time.
		PageLoader mediaLoader = new PageLoader("http://api.videospace.example/v1/users/"
				+ AppPrefs.getStringPref("uid") + "/profile/cover?pid="
				+ Youku.marketChannel + "&guid=" + Youku.guid + Youku.queryParams,
				"cover_filename=" + filename, new SpaceBgUploadCallback(this, param instanceof BgEntry, param, filename, bgImage));
		mediaLoader.startTask();
	}
	
	/**
	 * Reads element n of the array into a PublishDraft, parses the nested "video" and "src_status"
	 * values as JSON strings in their own right, and appends the draft to resultList only if the
	 * type check at the end passes.
	 */
	protected static void parseStatus(JSONArray jsonMediaList, int n, List<PublishDraft> resultList) throws JSONException {
		JSONObject jsonMedia = jsonMediaList.getJSONObject(n);
		PublishDraft topic = new PublishDraft();
		topic.title = JsonUtils.getString(jsonMedia, "statusid");
		topic.duration = JsonUtils.getInt(jsonMedia, "create_at");
		topic.description = JsonUtils.getString(jsonMedia, "content");
		topic.likes = JsonUtils.getInt(jsonMedia, "total_retweet");
		topic.comments = JsonUtils.getInt(jsonMedia, "total_comment");
		topic.height = JsonUtils.getInt(jsonMedia, "post_from");
		topic.coverUrl = JsonUtils.getString(jsonMedia, "userid");
		topic.videoPath = JsonUtils.getString(jsonMedia, "username");
		topic.tagsText = JsonUtils.getString(jsonMedia, "avatar");
		topic.startTime = JsonUtils.getInt(jsonMedia, "event_type");
		topic.endTime = JsonUtils.getInt(jsonMedia, "content_type");
		// An empty "video" value skips the nested parse, leaving topic.video as PublishDraft set
		// it up.
		if (!JsonUtils.getString(jsonMedia, "video").equals("")) {
			JSONObject jsonVideo = new JSONObject(
					JsonUtils.getString(jsonMedia, "video"));
			topic.video.videoKey = JsonUtils.getString(jsonVideo, "videoid");
			topic.video.coverUrl = JsonUtils.getString(jsonVideo, "img");
			topic.video.description = JsonUtils.getString(jsonVideo, "img_hd");
			topic.video.title = JsonUtils.getString(jsonVideo, "title");
			topic.video.width = JsonUtils.getInt(jsonVideo, "duration");
			topic.video.encodedTitle = JsonUtils.getString(jsonVideo, "pubdate");
			topic.video.shareUrl = JsonUtils.getString(jsonVideo, "avatar");
			topic.video.commentCount = JsonUtils.getInt(jsonVideo, "total_comment");
			topic.video.owner = JsonUtils.getString(jsonVideo, "userid");
			topic.video.url = JsonUtils.getString(jsonVideo, "username");
			topic.video.videoHeight = JsonUtils.getInt(jsonVideo, "total_pv");
			topic.video.selectedIndex = JsonUtils.getInt(jsonVideo, "publicType");
			topic.video.publicFlag = JsonUtils.getBoolean(jsonVideo, "has_loc");
			topic.video.playCount = JsonUtils.getInt(jsonVideo, "total_reshared");
			topic.video.likeCount = JsonUtils.getInt(jsonVideo, "total_liked");
			topic.video.hidden = JsonUtils.getBoolean(jsonVideo, "is_liked");
			topic.video.maxLines = JsonUtils.getInt(jsonVideo, "width");
			topic.video.columns = JsonUtils.getInt(jsonVideo, "height");
			// A missing or malformed "imgs" array is caught here, so the status is still kept with
			// any image URLs added before the failure.
			try {
				JSONArray imgs = jsonVideo.getJSONArray("imgs");
				for (int j = 0; j < imgs.length(); j++) {
					JSONObject img = imgs.getJSONObject(j);
					String url = JsonUtils.getString(img, "url");

					topic.video.images.add(url);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (!JsonUtils.getString(jsonMedia, "src_status").equals("")) {
			JSONObject src_status = new JSONObject(JsonUtils.getString(
					jsonMedia, "src_status"));
			topic.meta.title = JsonUtils.getString(src_status, "statusid");
			topic.meta.duration = JsonUtils.getInt(src_status, "create_at");
			topic.meta.description = JsonUtils.getString(src_status, "content");
			topic.meta.likes = JsonUtils.getInt(src_status, "total_retweet");
			topic.meta.comments = JsonUtils.getInt(src_status, "total_comment");
			topic.meta.height = JsonUtils.getInt(src_status, "post_from");
			topic.meta.coverUrl = JsonUtils.getString(src_status, "userid");
			topic.meta.videoPath = JsonUtils.getString(src_status, "username");
			topic.meta.tagsText = JsonUtils.getString(src_status, "avatar");
		}
		// event_type 1 with content_type 2 gives rank 0, and event_type 2 with content_type 2
		// gives rank 1; any other pair leaves rank as PublishDraft initialised it.
		if (topic.startTime == 1) {
			if (topic.endTime == 2) {
				topic.rank = 0;
			}
		} else if (topic.startTime == 2) {
			if (topic.endTime == 2) {
				topic.rank = 1;
			}
		}
		// Only drafts whose rank ends up 0 or 1 are appended; any other value drops the status
		// from the page.
		if (topic.rank == 0) {
			resultList.add(topic);
		} else if (topic.rank == 1) {
			resultList.add(topic);
		}
	}
	
	/**
	 * Returns true to mean "abort" and shows a toast: true for null or empty data, or for more
	 * than 2097152 bytes (2 × 1024 × 1024). A 3,000,000-byte JPEG therefore aborts, and callers
	 * upload only on false.
	 */
	private static boolean checkImageData(byte[] data) {
		boolean abort = false;
		if (data == null || data.length <= 0) {
			abort = true;
			Youku.showToastById(R.string.information_edit_upload_avatar_error_none_data);
		} else if (data.length > 2097152) {
			abort = true;
			Youku.showToastById(R.string.information_edit_upload_avatar_error_beyond_size);
		}
		return abort;
	}
	
	/**
	 * Encodes at JPEG quality 100 into memory; with no downscaling, a large crop can exceed the 2
	 * MiB limit that checkImageData enforces.
	 */
	private static byte[] bitmapToJpeg(Bitmap editedImg) {
		byte[] data = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		editedImg.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		try {
			data = baos.toByteArray();
			baos.flush();
			baos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return data;
	}
	
	/**
	 * Request code 101 is the avatar gallery case in onActivityResult; context item 5 uses the
	 * same code.
	 */
	static void pickAvatarImage(Activity_Space_Mine_New activity) {
		activity.pickImage(101);
	}
	
	/**
	 * Request code 102 is the avatar camera case in onActivityResult; context item 4 uses the same
	 * code.
	 */
	static void captureAvatarImage(Activity_Space_Mine_New activity) {
		activity.captureImage(102);
	}
	
	/**
	 * File URIs are opened by path and every other scheme through the ContentResolver;
	 * FileNotFoundException is swallowed, so a missing file yields null rather than an exception.
	 */
	private InputStream openUriStream(Uri uri) throws IOException {
		InputStream inStream = null;
		try {
			// getScheme() must be non-null here, because the comparison is made on it directly.
			boolean isFileUri = uri.getScheme().equals("file");
			inStream = isFileUri ? new FileInputStream(uri.getPath()) : getContentResolver().openInputStream(uri);
		} catch (FileNotFoundException e) {
		}
		return inStream;
	}
	
	private void pickImage(int requestCode) {
		try {
			Intent intent = new Intent(Intent.ACTION_PICK, null);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			startActivityForResult(intent, requestCode);
		} catch (Exception e) {
			// A second failure is ignored silently, so no result ever reaches onActivityResult for
			// this request.
			try {
				Intent intent = new Intent();
				intent.setType("image/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				startActivityForResult(intent, requestCode);
			} catch (Exception e1) {
			}
		}
	}
	
	/**
	 * Handles camera results (102 and 201): it resolves the image to a file path and sends a file
	 * URI on to cropping.
	 */
	private void handleGalleryResult(Intent data, int requestCode) {
		Uri path = data != null && data.getData() != null ? data.getData() : null;
		// The camera usually writes to the EXTRA_OUTPUT location without returning data, so the
		// URI remembered by captureImage is used instead.
		if (path == null && cameraImageUri != null) {
			path = cameraImageUri;
		}
		if (path != null) {
			// The first row's column index 1 is read as the file path, and that path is wrapped in
			// a file URI for the crop step.
			Cursor cursor = getContentResolver().query(path, null, null, null, null);
			cursor.moveToFirst();
			String imagePath = cursor.getString(1);
			cursor.close();
			startCropDelayed(Uri.fromFile(new File(imagePath)), requestCode);
		}
	}
	
	/**
	 * Handles three cases: a loaded drawable is shown on the upper view; with no drawable, the
	 * previously known headDrawable is shown underneath; with neither, the failure text appears.
	 * The loading spinner is hidden in every case.
	 */
	static void showHeadImage(Activity_Space_Mine_New activity, Drawable drawable) {
		if (drawable == null) {
			activity.headAboveImage.setVisibility(View.GONE);
			if (activity.headDrawable != null) {
				activity.headBelowImage.setBackgroundDrawable(activity.headDrawable);
			} else {
				activity.headBelowImage.setVisibility(View.GONE);
				activity.textFetchHeadFail.setVisibility(View.VISIBLE);
			}
		} else {
			activity.headAboveImage.setVisibility(View.VISIBLE);
			activity.headBelowImage.setVisibility(View.GONE);
			activity.headAboveImage.setBackgroundDrawable(drawable);
		}
		// Runs in all three branches, so the spinner stops whether or not an image was obtained.
		activity.progressHeadLoading.setVisibility(View.GONE);
	}
	
	/**
	 * Requires mounted external storage, otherwise it only shows a toast; it pre-creates a
	 * MediaStore row titled with the "yyyy_MM_dd_HH_mm_ss" timestamp pattern and points the
	 * camera's output at it.
	 */
	final void captureImage(int requestCode) {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			SimpleDateFormat format = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
			String fileName = format.format(new Date());
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.TITLE, fileName);
			// Kept in cameraImageUri so that handleGalleryResult can fall back to it when the
			// camera returns no data.
			cameraImageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
			intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
			startActivityForResult(intent, requestCode);
			// From API level 14 it also broadcasts to the tab host with BROADCAST_TYPE 0 and
			// TabIndex 1 after the camera is launched.
			if (Youku.sdkVersion >= 14) {
				Intent sender = new Intent(TabMain.tabMainClassName);
				sender.putExtra("BROADCAST_TYPE", 0);
				sender.putExtra("TabIndex", 1);
				sendBroadcast(sender);
			}
		} else {
			Youku.showToastById(R.string.information_edit_upload_avatar_not_sdcard);
		}
	}
	
	// opens the video page with a transition from the clicked thumbnail
	static void openVideoInfo(Activity_Space_Mine_New activity, int position) {
		// List positions are two ahead of pager item indexes because of the header rows, so a
		// click at position 5 opens item 3; positions 0 and 1 fall back to lastClickPosition.
		PublishDraft status;
		if (position > 1) {
			status = (PublishDraft) activity.getPager().getItems().get(position - 2);
		} else {
			status = (PublishDraft) activity.getPager().getItems().get(activity.lastClickPosition - 2);
		}
		Intent intent = new Intent(activity, Activity_VideoInfo.class);
		// The thumbnail is found by the tag coverUrl + position, and its on-screen location and
		// measured size become the start frame for the image transition.
		int[] location = new int[2];
		((ImageView) activity.list_space.findViewWithTag(status.video.coverUrl + position)).getLocationInWindow(location);
		int width = ((ImageView) activity.list_space.findViewWithTag(status.video.coverUrl + position)).getMeasuredWidth();
		int height = ((ImageView) activity.list_space.findViewWithTag(status.video.coverUrl + position)).getMeasuredHeight();
		Bundle bundle = new Bundle();
		bundle.putString("vid", status.video.videoKey);
		bundle.putString("statusid", status.title);
		bundle.putString("status_uid", status.coverUrl);
		bundle.putInt("width", status.video.maxLines);
		bundle.putInt("height", status.video.columns);
		bundle.putString("imageURL", status.video.description);
		bundle.putSerializable("VIDEOINFO_KEY", status.video);
		intent.putExtras(bundle);
		// Width and height sent to the video page come from the video's maxLines and columns,
		// which parseStatus filled from the JSON "width" and "height"; imageURL is the "img_hd"
		// value.
		activity.imageTransition = new ImageTransition(width, height, location[0], location[1], status.video.description, activity, intent);
		activity.imageTransition.show();
		// Re-posted 20 ms later with the same position and size values captured here.
		activity.handler.postDelayed(new LocationUpdateTask(activity, status, width, height, location), 20L);
	}
	
	/**
	 * With no network it only shows a toast; otherwise UserInfoLoadTask fetches the other user's
	 * profile.
	 */
	private void loadUserStatus() {
		if (!Youku.isNetworkAvailable()) { // check net
			Youku.showToastById(R.string.none_network);
			return;
		}
		// executeOnExecutor exists only from API 11; the thread pool lets the task run alongside
		// other AsyncTasks instead of queueing behind them on the default serial executor.
		if (Youku.sdkVersion < 11) {
			new UserInfoLoadTask(this, false).execute();
		} else {
			new UserInfoLoadTask(this, false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}
	
	/**
	 * Builds "province city", with the province part coloured white; the city is blanked when
	 * null, the literal "null", or the fixed privacy value. For example, province index 3 and city
	 * "X" give the name at provinceNames[3] followed by " X".
	 */
	final CharSequence buildTitleText() {
		CharSequence sequenceText;
		try {
			StringBuilder builder = new StringBuilder("");
			String itemName = null;
			String ext = null;
			if (isMine) {
				itemName = AppConstants.provinceNames[AppConfig.getProvince()];
				// The escaped literal is a fixed marker value stored as a city, and it is shown as
				// an empty city rather than as text.
				ext = "\u4fdd\u5bc6".equals(AppConfig.getCity()) ? ""
						: ((AppConfig.getCity() != null && !"null".equals(AppConfig.getCity()) ? AppConfig.getCity()
								: ""));
			} else {
				itemName = AppConstants.provinceNames[userInfo.getCount()];
				ext = "\u4fdd\u5bc6".equals(userInfo.getExtra()) ? ""
						: ((userInfo.getExtra() != null && !"null".equals(userInfo.getExtra()) ? userInfo.getExtra() : ""));
			}
			builder.append(itemName).append(" ").append(ext);
			String text = new String(builder);
			SpannableString spannableString = new SpannableString(text);
			sequenceText = spannableString;
			ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.white));
			// The span covers the first occurrence of itemName, which is always at index 0 because
			// the builder starts with it.
			spannableString.setSpan(colorSpan, 
					text.indexOf(itemName), text.indexOf(itemName) + itemName.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} catch (Exception e) {
			// Any failure, such as a province index outside provinceNames, leaves the title empty
			// instead of propagating.
			e.printStackTrace();
			sequenceText = "";
		}
		return sequenceText;
	}
	
	/**
	 * Inflates the screen and wires every header view and listener, laying things out differently
	 * for one's own profile and another user's, then builds the avatar popup through initHeadView.
	 */
	@Override
	protected final void initViews() {
		setContentView(R.layout.space_new);
		
		otherTitle = (TextView)findViewById(R.id.space_other_title);
		emptyPart = findViewById(R.id.space_empty_part);
		// Own profile: the empty-list view moves up by 77 dp. Other profiles: it sits below a
		// square header as tall as the screen width, plus 52 dp and 44 dp.
		if (isMine) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)emptyPart.getLayoutParams();
			params.topMargin -= CommonUtil.dpToPx(77F);
			emptyPart.setLayoutParams(params);
		} else {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)emptyPart.getLayoutParams();
			params.topMargin = Youku.screenWidth + CommonUtil.dpToPx(52F) + CommonUtil.dpToPx(44F);
			emptyPart.setLayoutParams(params);
		}
		nicknameClickListener = new NicknameClickListener(this);
		tabTop = findViewById(R.id.tab_top);
		noneTabTop = findViewById(R.id.none_tab_top);
		if (isFromTab) {
			tabTop.setVisibility(View.VISIBLE);
			noneTabTop.setVisibility(View.GONE);
		} else {
			tabTop.setVisibility(View.GONE);
			noneTabTop.setVisibility(View.VISIBLE);
		}
		TextView title_name = (TextView)findViewById(R.id.title_name);
		if (isMine) {
			title_name.setText(R.string.space_mine_title);
			otherTitle.setText(R.string.space_mine_title);
		} else {
			otherTitle.setText(R.string.space_other_title);
			title_name.setText(R.string.space_other_title);
		}
		// Created only when absent, so the loader that refreshMyProfile relies on persists across
		// calls.
		if (imageLoader == null) {
			imageLoader = new ImageLoader();
		}
		pullListView = (PullToRefreshListView) findViewById(R.id.list_space);
		// Only one's own profile broadcasts top movements and gets the lighter 0.2 pull
		// resistance; other profiles use 0.3.
		if (isMine) {
			pullListView.enableTopMoveBroadcast();
			pullListView.setMineTopMoveFlag(startTime);
			pullListView.setPullResistance(0.2D);
		} else {
			pullListView.setPullResistance(0.3D);
		}
		// The empty view keeps the layout params adjusted above, so its top margin still applies
		// when the list shows it.
		pullListView.setEmptyViewWithParams(emptyPart, emptyPart.getLayoutParams());
		pullListView.setRefreshListener(new MineRefreshListener(this));
		list_space = (ListView)pullListView.getScrollableView(); 
		pullListView.setPullStateListener(new MineLoadingViewListener(this));
		pullListView.setScrollListener(new MinePullStateListener(this));
		pullListView.hideHeader();

		progress = (ProgressBar)findViewById(R.id.progress);
		btnRefresh = (Button)findViewById(R.id.btn_refresh);
		btnRefresh.setOnClickListener(new MineFooterClickListener(this));

		leftPart = (RelativeLayout)findViewById(R.id.left_part);
		rightPart = (RelativeLayout)findViewById(R.id.right_part);
		remainPart = findViewById(R.id.remain_part);
		list_space.setOnItemClickListener(new MineItemClickListener(this));
		list_space.setOnLongClickListener(new MineLongClickListener(this));
		leftPart.setOnClickListener(new MineSendPush20Listener(this));
		rightPart.setOnClickListener(new MineSendPush10Listener(this));

		textFansCount = (TextView)findViewById(R.id.text_fans_count);
		textFollowCount = (TextView)findViewById(R.id.text_attention_count);
		textVideoCount = (TextView)findViewById(R.id.text_video_count);
		textNum = (TextView)findViewById(R.id.text_num);
		videoPart = findViewById(R.id.video_part);
		videoPart.setOnClickListener(new MineVideoListClickListener(this));
		attentionPart = findViewById(R.id.attention_part);
		attentionPart.setOnClickListener(new MineFansClickListener(this));
		fansPart = findViewById(R.id.fans_part);
		fansPart.setOnClickListener(new MineFollowClickListener(this));

		attentionRelationPart = findViewById(R.id.attention_relation_part);
		addAttention = (Button)findViewById(R.id.add_attention);
		addAttention.setOnClickListener(new MineLocalRefreshClickListener(this));
		cancelAttention = (Button)findViewById(R.id.cancel_attention);
		cancelAttention.setOnClickListener(new MineRetryClickListener(this));
		progressLoad = (ProgressBar)findViewById(R.id.progress_load);
		// INVISIBLE keeps the follow/unfollow area's space on one's own profile, so the header
		// lays out the same for both kinds of profile.
		if (isMine) {
			attentionRelationPart.setVisibility(View.INVISIBLE);
		} else {
			attentionRelationPart.setVisibility(View.VISIBLE);
		}
		
		btnLocalVideo = (ImageButton)findViewById(R.id.btn_local_video);
		if (isMine) {
			btnLocalVideo.setVisibility(View.VISIBLE);
			btnLocalVideo.setOnClickListener(new MineLocalVideoClickListener(this));
		} else {
			btnLocalVideo.setVisibility(View.GONE);
		}

		uploadStatusIcon = (ImageView)findViewById(R.id.upload_status_icon);
		
		initHeadView();
	}

	/**
	 * Uses a fresh ImageLoader for the timeline adapter, separate from the imageLoader field that
	 * the header uses.
	 */
	@Override
	protected final void initData() {
		ImageLoader imageLoader = new ImageLoader();
		setupAdapter(list_space, new SpaceTimelineAdapter(this, imageLoader));
	}

	/**
	 * Own profile: the timeline request has caching enabled. Other profiles: the timeline is
	 * requested by targetUid. Both ask for 20 items per page and leave the pg parameter empty at
	 * the end of the URL.
	 */
	@Override
	protected final void loadData() {
		if (isMine) {
			setCacheEnabled(true);
			requestPage("http://api.videospace.example/status/user?pz=20&pg=", new SpaceLoadListener(this));
		} else {
			requestPage("http://api.videospace.example/status/user/" + targetUid + "?pz=20&pg=", new SpaceLoadListener(this));
		}
	}
	
	public final void initHeadView() {
		headView = LayoutInflater.from(this).inflate(
				R.layout.space_new_show_user_head, null);
		headContainer = headView.findViewById(R.id.head_container);
		headContainer.setOnClickListener(new MineDismissDialogListener(this));
		
		headBelowImage = (ImageView)headView.findViewById(R.id.space_user_head_below);
		if (headDrawable != null) {
			headBelowImage.setBackgroundDrawable(headDrawable);
		} else {
			headBelowImage.setBackgroundColor(Color.parseColor("#00000000"));
		}
		RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams)headBelowImage.getLayoutParams();
		// Sizes the image as a square whose side is the smaller of the screen width and the screen
		// height minus the status bar; on a 720 × 1280 screen with a 50 px bar that is min(720,
		// 1230) = 720.
		layout.width = Math.min(Youku.screenWidth, Youku.screenHeight - CommonUtil.getStatusBarHeight(this));
		layout.height = Math.min(Youku.screenWidth, Youku.screenHeight - CommonUtil.getStatusBarHeight(this));
		headBelowImage.setLayoutParams(layout); //屏幕高度减去状态栏高度
		
		headAboveImage = (ImageView)headView.findViewById(R.id.space_user_head_above);
		// #a0000000 is black at alpha 160/255, a dark veil until a drawable replaces the
		// background.
		headAboveImage.setBackgroundColor(Color.parseColor("#a0000000"));
		RelativeLayout.LayoutParams layout1 = (RelativeLayout.LayoutParams)headAboveImage.getLayoutParams();
		layout1.width = Math.min(Youku.screenWidth, Youku.screenHeight - CommonUtil.getStatusBarHeight(this));
		layout1.height = Math.min(Youku.screenWidth, Youku.screenHeight - CommonUtil.getStatusBarHeight(this)); //屏幕高度减去状态栏高度
		headAboveImage.setLayoutParams(layout1);
		
		progressHeadLoading = (ProgressBar)headView.findViewById(R.id.progress_loading);
		textFetchHeadFail = (TextView)headView.findViewById(R.id.text_fetch_head_fail);

		// Full screen, not focusable, and closed by outside touches; onBackPressed dismisses it
		// before anything else.
		headPopup = new PopupWindow(headView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT, false);
		headPopup.setOutsideTouchable(true);
	}
	
	/**
	 * Drives the image chains: 101 and 102 (avatar) go to crop 103, and 201 and 202 (cover) go to
	 * crop 204. 103 and 204 upload the cropped JPEG, and 203 applies a preset background; results
	 * that are not RESULT_OK go straight to the superclass.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != Activity.RESULT_OK) {
			super.onActivityResult(requestCode, resultCode, data);
			return;
		}
		// In case 103 this stays true only when the image decoded but checkImageData rejected it,
		// and that path returns without calling the superclass.
		boolean isCancel = true;
		switch (requestCode) {
		case 101: // avatar
			handlePickResult(data, 103);
			break;
		case 102:
			handleGalleryResult(data, 103);
			break;
		case 103: {
			// Case 103 reads the cropped output from the "crop_image_uri" extra set by the crop
			// activity.
			Uri outUri = data.getParcelableExtra("crop_image_uri");
			Bitmap edit = readBitmap(outUri);
			if (edit != null) {
				byte[] bitmapData = bitmapToJpeg(edit);
				// checkImageData returns false for acceptable data, so this branch runs only when
				// the bytes are non-empty and at most 2 MiB.
				if (!checkImageData(bitmapData)) {
					isCancel = false;
					Map<String, String> paramMap = new HashMap<String, String>();
					paramMap.put("avtf", "1");
					paramMap.put("_w", String.valueOf(AVATAR_SIZE_X));
					paramMap.put("_h", String.valueOf(AVATAR_SIZE_Y));
					paramMap.put("x", "0");
					paramMap.put("y", "0");
					paramMap.put("w", String.valueOf(AVATAR_SIZE_X));
					paramMap.put("h", String.valueOf(AVATAR_SIZE_Y));

					// Sends the image as a 360 × 360 avatar cut from origin 0,0, with the whole
					// crop as the selected area.
					BackgroundImage uploadBg = new BackgroundImage(bitmapData, "avatar", "avatar_orig");
					uploadBg.setMimeType("image/jpeg");
					UploadAvatarTask uploadTask = new UploadAvatarTask(this, paramMap, uploadBg);
					uploadTask.execute();

					uploadProgressDialog = new ProgressDialog(this);
					uploadProgressDialog.setCancelable(true);
					uploadProgressDialog
							.setMessage(getString(R.string.information_edit_upload_avatar));
					uploadProgressDialog.show();
				}
			} else {
				isCancel = false;
			}
			// Reached only with rejected data, which skips the superclass call below.
			if (isCancel) {
				return;
			}
			break;
		}
		case 201: // 摄像机
			handleGalleryResult(data, 204);
			break;
		case 202: // 本地相册
			handlePickResult(data, 204);
			break;
		case 204: {
			Uri imageUri = data.getParcelableExtra("crop_image_uri");
			Bitmap cropBitmap = readBitmap(imageUri);
			if (cropBitmap != null) {
				byte[] bitmapData = bitmapToJpeg(cropBitmap);
				// Rejected cover data returns before the upload, and without calling the
				// superclass.
				if (checkImageData(bitmapData)) {
					return;
				}
				// The multipart form carries the uid, and CoverUploadListener also receives the
				// uploaded image object.
				Map<String, String> paramMap = new HashMap<String, String>();
				paramMap.put("uid", AppPrefs.getStringPref("uid"));
				BackgroundImage uploadBg = new BackgroundImage(bitmapData, "cover", "cover_file");
				uploadBg.setMimeType("image/jpeg");
				MultipartUploadTask uploadTask = new MultipartUploadTask("http://api.videospace.example/v1/users/"
					+ AppPrefs.getStringPref("uid") + "/profile/cover/content?pid=" + Youku.marketChannel
					+ "&guid=" + Youku.guid + Youku.queryParams, paramMap, uploadBg, new CoverUploadListener(this, uploadBg));
				
				uploadTask.execute();
			}
			break;
		}
		case 203: {
			// The chooser returns an index into the preset background list; a missing extra
			// selects entry 0.
			int position = data.getIntExtra("CHOSE_BG_PARAM", 0);
			BgEntry bgEntry = (BgEntry) ActivityChoseBg.backgrounds.get(position);
			uploadProgressDialog = new ProgressDialog(this);
			uploadProgressDialog.setCancelable(true);
			uploadProgressDialog.setMessage(getString(R.string.uploading_bg));
			uploadProgressDialog.show();
			// The progress dialog is shown before the upload starts, and the request passes a null
			// bgImage.
			uploadCover(null, bgEntry);
			break;
		}
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * The popup takes the back press first; otherwise the activity finishes directly rather than
	 * through the default back handling.
	 */
	@Override
	public void onBackPressed() {
		if (headPopup.isShowing()) {
			headPopup.dismiss();
		} else {
			finish();
		}
	}

	/**
	 * Item ids come from onCreateContextMenu: 1 to 3 start the cover camera, gallery or preset
	 * chooser, 4 and 5 the avatar camera or gallery, and 9 closes the menu.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 1:
			captureImage(201);
			break;
		case 2:
			pickImage(202);
			break;
		case 3:
			Intent intentBg = new Intent(this, ActivityChoseBg.class);
			startActivityForResult(intentBg, 203);
			break;
		// Uses the same request codes as captureAvatarImage (102) and pickAvatarImage (101), so
		// both entry points share one result path.
		case 4:
			captureImage(102);
			break;
		case 5:
			pickImage(101);
			break;
		case 9:
			closeContextMenu();
			break;
		default:
			break;
		}
		return super.onContextItemSelected(item);
	}

	/**
	 * Decides own versus other profile, registers receivers and event delivery before the
	 * superclass setup, then loads data from the cache or the network.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature has to be requested before any content view is installed.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (getIntent().getExtras() == null) {
			finish();
		} else {
			isFromTab = getIntent().getExtras().getBoolean("isFromTab");
			String uid = getIntent().getExtras().getString("uid");
			String name = getIntent().getExtras().getString("name");
			// A profile counts as one's own when the non-empty uid equals the stored uid, or the
			// non-empty name equals the stored user name.
			if (TextUtils.isEmpty(uid) && TextUtils.isEmpty(name)) {
				finish();
			} else if ((!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(AppPrefs.getStringPref("uid"))
					&& uid.equals(AppPrefs.getStringPref("uid")))
					|| ((!TextUtils.isEmpty(name) && !TextUtils.isEmpty(AppConfig.getUserName())
					&& name.equals(AppConfig.getUserName())))) {
				isMine = true;
			}
		}
		// Own profile registers seven receivers, and other profiles register only the all-refresh
		// receiver; onDestroy unregisters whichever fields are non-null.
		if (isMine) {
			startTime = System.currentTimeMillis();
			refreshReceiver = new NetworkChangeReceiver(this);
			tabClickReceiver = new RefreshTabReceiver(this);
			uploadFinishReceiver = new UploadEmptyReceiver(this);
			videoDeleteReceiver = new StatusDeletedReceiver(this);
			spaceTopMoveReceiver = new TopMoveReceiver(this);
			relationChangeReceiver = new FriendChangedReceiver(this);
			netVideoDeleteReceiver = new VideoDeletedReceiver(this);
			registerReceiver(uploadFinishReceiver, new IntentFilter(
					"UPLOAD_FINISH_BROADCAST"));
			registerReceiver(refreshReceiver, new IntentFilter(
					"com.youku.paike.all_refresh"));
			registerReceiver(tabClickReceiver, new IntentFilter(
					"com.youku.paike.receiver_tabmain_click"));
			registerReceiver(videoDeleteReceiver, new IntentFilter("DELETE_VIDEO_STATUS"));
			registerReceiver(spaceTopMoveReceiver, new IntentFilter(
					"com.youku.paike.receiver.space.mine_top_move"));
			registerReceiver(relationChangeReceiver, new IntentFilter(
					"com.youku.paike.change_relationship"));
			registerReceiver(netVideoDeleteReceiver, new IntentFilter("DELETE_NET_VIDEO"));
		} else {
			// Other profiles also listen for the all-refresh broadcast, but through a different
			// receiver class.
			refreshReceiver = new MineClickReceiver(this);
			registerReceiver(refreshReceiver, new IntentFilter("com.youku.paike.all_refresh"));
		}
		
		// These calls come before super.onCreate, so the header count, loading support and event
		// delivery are configured before the base setup runs.
		setHeaderCount();
		enableLoading();
		enableEventBus();
		super.onCreate(savedInstanceState);
		
		// One's own profile can open offline from the cache; another user's profile needs a
		// connection.
		if (Youku.isConnected || isMine) {
			if (isMine) {
				isOther = true;
				// Cached values are copied into AppConfig only when present, so an empty cache
				// leaves the current AppConfig values in place.
				UserInfoStore userInfo = new UserInfoCache();
				Drawable avatar = userInfo.getAvatar();
				if (avatar != null) {
					AppConfig.setAvatar(avatar);
				}
				Drawable background = userInfo.getBackground();
				if (background != null) {
					AppConfig.setBackground(background);
				}
				String backgroundUrl = userInfo.getBackgroundUrl();
				if (!TextUtils.isEmpty(backgroundUrl)) {
					AppConfig.setBackgroundUrl(backgroundUrl);
				}
				String userName = userInfo.getUserName();
				if (!TextUtils.isEmpty(userName)) {
					AppConfig.setUserName(userName);
				}
				AppConfig.setRegisterTime(userInfo.getComeTime());
				// The counters saved by refreshMyProfile come back with the rest of the profile.
				AppConfig.setVideoCount(userInfo.getVideoCount());
				AppConfig.setFollowCount(userInfo.getAttentionCount());
				AppConfig.setFansCount(userInfo.getFansCount());
				int gender = userInfo.getGender();
				// Only a cached gender that is a valid titleNames index is applied; -1 or any
				// value at or past the array length is ignored.
				if (gender != -1 && gender >= 0 && gender < AppConstants.titleNames.length) {
					AppConfig.setGender(gender);
				}
				int province = userInfo.getArea();
				// The same bound applies to the province, which buildTitleText later uses as an
				// index into provinceNames.
				if (province != -1 && province >= 0 && province < AppConstants.provinceNames.length) {
					AppConfig.setProvince(province);
				}
				String city = userInfo.getCity();
				if (!TextUtils.isEmpty(city)) {
					AppConfig.setCity(city);
				}
				String signature = userInfo.getSignature();
				if (!TextUtils.isEmpty(signature)) {
					AppConfig.setSignature(signature);
				}
				getAdapter().notifyDataSetChanged();
				// A fresh profile is fetched only when online and signed in; otherwise the screen
				// shows the cached values.
				if (Youku.isConnected && AppConfig.getLoggedIn()) {
					if (Youku.sdkVersion < 11) {
						new ProfileLoadTask(this, false).execute();
					} else {
						new ProfileLoadTask(this, false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					}
				}
			} else {
				// Offline with another user's profile, the screen closes at once and no listeners
				// are installed.
				if (!Youku.isConnected) {
					Youku.showToastById(R.string.none_network);
					finish();
					return;
				}
				if (getIntent().getExtras() != null) {
					targetUid = getIntent().getExtras().getString("uid");
					targetName = getIntent().getExtras().getString("name");
					if (TextUtils.isEmpty(targetUid) && TextUtils.isEmpty(targetName)) {
						finish();
					} else if (!TextUtils.isEmpty(targetUid)) {
						requestType = TYPE_BY_UID;
						loadUserStatus();
					} else if (!TextUtils.isEmpty(targetName)) {
						requestType = TYPE_BY_NAME;
						loadUserStatus();
					}
				}
			}
			
			// Installed for both kinds of profile, once loading has started.
			list_space.setOnScrollListener(new MineScrollListener(this));
			list_space.setOnTouchListener(new MineTouchBroadcastListener(this));
			pullListView.setForwardTouchEvents(true);
		} else {
			Youku.showTips(getResources().getString(R.string.none_network));
			finish();
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		// The menu is cleared first because the system can pass in a menu that already has items.
		menu.clear();
		menu.clearHeader();
		
		if (menuType == 1) {
			menu.setHeaderTitle(R.string.upload_bg);
			menu.add(0, 1, Menu.NONE, R.string.space_bg_camera);
			menu.add(0, 2, Menu.NONE, R.string.space_bg_local);
			menu.add(0, 3, Menu.NONE, R.string.space_bg_recommend);
		} else if (menuType == 0) {
			menu.setHeaderTitle(R.string.upload_avatar);
			menu.add(0, 4, Menu.NONE, R.string.space_avatar_camera_fetch);
			menu.add(0, 5, Menu.NONE, R.string.space_avatar_local_fetch);
		}

		// Cancel (id 9) is always added; a menuType other than 0 or 1 yields a menu with only
		// Cancel and no header.
		menu.add(0, 9, Menu.NONE, R.string.cancel);
	}

	/**
	 * Dialog id 1 builds the avatar source chooser with picture, camera and cancel buttons; any
	 * other id returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog dialog = null;
		switch (id) {
		case 1:
			LayoutInflater inflater = LayoutInflater.from(this);
			View reportView = inflater.inflate(
					R.layout.dialog_modify_avatar, null);

			// A very large minimum width makes the custom view fill the dialog's maximum width.
			reportView.setMinimumWidth(9999);

			Button picture = (Button) reportView
					.findViewById(R.id.picture);
			Button camera = (Button) reportView
					.findViewById(R.id.camera);
			Button cancel = (Button) reportView
					.findViewById(R.id.cancel);
			picture.setOnClickListener(new ConfirmDeleteListener3(this));
			camera.setOnClickListener(new CancelDeleteListener(this));
			cancel.setOnClickListener(new DismissDialogListener4(this));
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setView(reportView);
			dialog = builder.create();

			// Kept in a field so the dialog instance is reachable outside this method.
			avatarDialog = dialog;
			break;
		default:
			break;
		}
		return dialog;
	}

	/**
	 * Each receiver field is null-checked, so only the receivers that onCreate actually assigned
	 * are unregistered.
	 */
	@Override
	protected void onDestroy() {
		if (refreshReceiver != null) {
			unregisterReceiver(refreshReceiver);
		}
		if (tabClickReceiver != null) {
			unregisterReceiver(tabClickReceiver);
		}
		if (topMoveReceiver != null) {
			unregisterReceiver(topMoveReceiver);
		}
		if (relationReceiver != null) {
			unregisterReceiver(relationReceiver);
		}
		if (uploadFinishReceiver != null) {
			unregisterReceiver(uploadFinishReceiver);
		}
		if (videoDeleteReceiver != null) {
			unregisterReceiver(videoDeleteReceiver);
		}
		if (spaceTopMoveReceiver != null) {
			unregisterReceiver(spaceTopMoveReceiver);
		}
		if (relationChangeReceiver != null) {
			unregisterReceiver(relationChangeReceiver);
		}
		if (netVideoDeleteReceiver != null) {
			unregisterReceiver(netVideoDeleteReceiver);
		}
		super.onDestroy();
	}

	/**
	 * Receives AutoCompleteItem events and mirrors the event's enabled flag into userInfo when the
	 * keyword matches its key.
	 */
	public void onEvent(AutoCompleteItem event) {
		String key = event.keyword;
		boolean enable = event.enabled;
		// Runs only when the pager holds at least one item; each pass compares the same keyword
		// and key, and on a match sets selection and refreshes the adapter.
		if (getPager().getItems().size() > 0) {
			for (int i = 0; i < getPager().getItems().size(); i++) {
				if (key.equals(userInfo.getKey())) {
					userInfo.setSelected(enable);
					getAdapter().notifyDataSetChanged();
				}
			}
		}
	}

	/**
	 * Paired with the analytics onResume call below.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
		// Click statistics are started and then flushed on every resume.
		ClickStats.start();
		ClickStats.flush();
		if (isMine) {
			// The first resume follows the initial load, so only later resumes redraw the list,
			// for example after returning from another screen.
			if (firstResume) {
				firstResume = false;
			} else {
				getAdapter().notifyDataSetChanged();
			}
			// Same visibility rule as refreshMyProfile, so the upload indicator reflects uploads
			// that finished or started while the screen was hidden.
			if (UploadTask.getUnfinishedUploads().size() != 0) {
				uploadStatusIcon.setVisibility(View.VISIBLE);
			} else {
				uploadStatusIcon.setVisibility(View.INVISIBLE);
			}
		}
	}
}
