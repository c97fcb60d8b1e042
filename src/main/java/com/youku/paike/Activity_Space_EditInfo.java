/*
 * Runs the screen where the signed-in user edits their profile: gender, province and city,
 * signature text and avatar image. onCreate inflates the layout, wires the listeners and reads the
 * current values from AppConfig into working fields (gender, provinceIndex, city, signature) and
 * into matching saved snapshots. The avatar flow is a chain of activity results: captureImage or
 * pickImage starts a camera or gallery activity, onActivityResult hands the returned image to
 * cropImage, and the crop result is compressed to JPEG, checked for size and passed to
 * AvatarUploadTask. The static helpers take the activity as an argument and work on its
 * package-visible fields, while listener objects built with the activity call back into it.
 * selectedProvince and selectedCity are static, so their values are shared by every instance and
 * carry wheel positions between the city dialog and its listeners.
 */
package com.youku.paike;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youku.paike.model.BackgroundImage;
import com.youku.paike.widget.StringWheelAdapter;
import com.youku.paike.widget.WheelView;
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
import java.util.Map;

public class Activity_Space_EditInfo extends Activity {

	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult. pickRequest
	 * has the same value 101 as modifyAvatarDialogId, but one is checked only in onActivityResult
	 * and the other only in onCreateDialog, so they never meet.
	 */
	public final int pickRequest = 101;// 获取图片 ACTION PICK
	public final int cameraRequest = 102;// 拍照 ACTION IMAGE CAPTURE
	public final int cropRequest = 103;

	/** 头像限制大小 */
	private final int maxAvatarBytes = 2 * 1024 * 1024;

	/**
	 * Crop origin and output size sent as upload parameters in onActivityResult: x and y of 0 with
	 * w and h of 360 describe a 360 by 360 area from the top-left corner, and the same 360 is also
	 * sent as _w and _h.
	 */
	private final int cropLeft = 0;
	private final int cropTop = 0;
	private final int avatarWidth = 360;
	private final int avatarHeight = 360;

	/**
	 * Holds the "FromActivity" string extra of the launching intent; when it is non-null, onCreate
	 * hides the nickname and signature sections and onBackPressed does not finish the activity.
	 */
	String fromActivity;
	/** 昵称 */
	private View nicknameBar;
	private TextView nicknameView;
	/** 性别 */
	private View genderBar;
	/**
	 * Gender 1 checks the male radio button and 2 the female one in onCreate; any other value
	 * leaves the group with nothing checked.
	 */
	RadioGroup genderGroup;
	int gender;
	/**
	 * Snapshot of gender taken at the end of onCreate, next to savedProvinceIndex and savedCity.
	 */
	int savedGender;
	/** 所在地 */
	private View provinceItem;
	TextView provinceText;
	TextView changeProvince;
	/**
	 * Index into AppConstants.provinceNames; its value is copied into selectedProvince, which also
	 * indexes the cities table in showCityDialog.
	 */
	int provinceIndex;
	int savedProvinceIndex;
	/**
	 * Static wheel positions shared by all instances; selectedCity is not reset between dialogs,
	 * so it keeps its last value when no stored city matches.
	 */
	static int selectedProvince;
	static int selectedCity;
	/**
	 * City name from AppConfig; it may be null or empty, and both helper methods replace null with
	 * "" before storing it.
	 */
	String city;
	/** 头像 */
	Dialog modifyAvatarDialog;
	ImageView avatarImage;
	public final int modifyAvatarDialogId = 101;
	/**
	 * Content URI of the MediaStore row that captureImage creates for the camera to write into;
	 * onActivityResult falls back to it when the camera result carries no data URI.
	 */
	private Uri cameraUri;
	View avatarItem;

	/** 签名 */
	TextView wordLimitView;// 签名剩余字数
	EditText signatureEdit;
	View cleanWordView;
	private TextView signatureLabel;
	private RelativeLayout signatureLayout;
	/** 保存 */
	private Button saveButton;
	/**
	 * Progress dialog created and shown each time an avatar upload starts in onActivityResult.
	 */
	ProgressDialog uploadDialog;
	ProgressDialog saveDialog;
	/**
	 * Set to true by uploadIfOnline whenever there is no connection; it also starts as true.
	 */
	boolean retryUpload = true;

	private final int saveFailedDialogId = 102;
	/** 菜单 */
	private final int itemNone = Menu.NONE;
	private final int itemOne = 1;
	private final int itemTwo = 2;
	private final int itemThree = Menu.NONE + 3;
	private final int itemFour = 4;
	private final int itemFive = 5;
	private final int itemSix = 6;

	String savedSignature = "";// 保存签名
	/**
	 * Signature read from AppConfig in onCreate; signature starts as the same string.
	 */
	String storedSignature = "";
	String signature = "";
	String cacheSignature = "";
	String savedCity;

	/**
	 * Read from a string resource in onCreate; a resource that is not a decimal integer makes
	 * Integer.parseInt throw there.
	 */
	int signatureWordLimit = 0;// 签名字数限制

	boolean saveRequested;
	boolean hasSaved = false;
	boolean hasChanged = false;
	Bundle extras = null;

	/**
	 * These are built during field initialisation with this activity, so they receive the instance
	 * before onCreate has looked up any of its views.
	 */
	public Handler handler = new EditInfoHandler(this);
	View.OnKeyListener enterKeyListener = new EnterKeyListener(this);
	TextWatcher textWatcher = new SignatureTextWatcher(this);

	/** 加载bitmap */
	private Bitmap loadBitmap(Uri uri) {
		// Returns null when the stream could not be opened or decoding fails; IOException is
		// printed rather than thrown, and callers must check for null.
		Bitmap bitmap = null;
		InputStream is = null;
		try {
			is = openStream(uri);
			bitmap = BitmapFactory.decodeStream(is);
		} catch (IOException ex) {
			ex.printStackTrace();
		} finally {
			// The stream is closed in finally whether or not decoding succeeded; a failure while
			// closing is ignored because the bitmap is already decoded.
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}
		return bitmap;
	}

	/**
	 * A file URI is read straight from its path and any other scheme, such as content, goes
	 * through the ContentResolver. The URI must have a scheme because getScheme() is dereferenced.
	 * A missing file is swallowed, so the method returns null instead of throwing.
	 */
	private InputStream openStream(Uri uri) throws IOException {
		InputStream is = null;
		try {
			if (uri.getScheme().equals("file")) {
				is = new FileInputStream(uri.getPath());
			} else {
				is = getContentResolver().openInputStream(uri);
			}
		} catch (FileNotFoundException ex2) {
		}
		return is;
	}

	/** 打开图片 */
	final void pickImage() {
		Intent intent;
		try {
			intent = new Intent(Intent.ACTION_PICK, null);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			startActivityForResult(intent, pickRequest);
		} catch (Exception e) {
			try {
				intent = new Intent();
				intent.setType("image/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				startActivityForResult(intent, pickRequest);
			} catch (Exception e2) {
			}
		}
	}

	/** 把修改后的资料写入本地配置 */
	static void saveProfileLocally(Activity_Space_EditInfo info) {
		// Writes the values just saved. A null city is replaced by "" on the activity itself
		// before being stored, and the signature is stored trimmed.
		AppConfig.setGender(info.gender);
		AppConfig.setProvince(info.provinceIndex);
		if (info.city == null) {
			info.city = "";
		}
		AppConfig.setCity(info.city);
		// signature must be non-null here because trim() is called on it; "  hi " is stored as
		// "hi".
		AppConfig.setSignature(info.signature.trim());
	}

	/** 拍照 */
	final void captureImage() {
		// The capture path needs mounted external storage because the photo is written into an
		// external MediaStore row; otherwise only a toast is shown and no activity is started.
		String status = Environment.getExternalStorageState();
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The timestamp pattern gives a title of year, month, day, hour, minute and second
			// joined by underscores, used as the MediaStore title of the new row.
			String filename = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss")
					.format(new Date());
			ContentValues cv = new ContentValues();
			cv.put(MediaStore.Images.Media.TITLE, filename);
			// The inserted row's URI is kept in the field because, when EXTRA_OUTPUT is supplied,
			// the camera's result intent may carry no data, and onActivityResult then uses
			// cameraUri instead.
			cameraUri = getContentResolver().insert(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv);

			intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
			intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
			startActivityForResult(intent, cameraRequest);
		} else {
			Youku.showToastById(R.string.information_edit_upload_avatar_not_sdcard);
		}
	}

	/** 裁剪图片 */
	private void cropImage(Uri uri) {
		// Starts the CROP action with the image URI under the extra key exactly as written; the
		// result returns under cropRequest, and onActivityResult reads the cropped image from the
		// "crop_image_uri" extra.
		Intent intent = new Intent("android.intent.action.CROP");
		intent.putExtra("iamge_uri", uri);
		startActivityForResult(intent, cropRequest);
	}

	/** 把保存后的资料写入本地缓存 */
	static void buildProfileUpdate(Activity_Space_EditInfo info) {
		// Fills a UserInfoCache through the UserInfoStore type with the saved gender,
		// provinceIndex as the area, the city and the trimmed signature; the object is local and
		// not returned.
		UserInfoStore update = new UserInfoCache();
		update.setGender(info.gender);
		update.setArea(info.provinceIndex);
		// The same null-to-"" replacement as saveProfileLocally, so either method leaves city
		// non-null.
		if (info.city == null) {
			info.city = "";
		}
		update.setCity(info.city);
		update.setSignature(info.signature.trim());
	}

	/** 启动保存资料任务 */
	static void startSaveTask(Activity_Space_EditInfo info) {
		// Compares Youku.sdkVersion with 11. From 11 on, the task runs on THREAD_POOL_EXECUTOR, so
		// it does not queue behind other tasks on the default serial executor. Below 11, plain
		// execute() is used because executeOnExecutor does not exist there.
		if (Youku.sdkVersion < 11) {
			new ProfileUpdateTask(info).execute(new Void[0]);
		} else {
			new ProfileUpdateTask(info).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
		}
	}

	/** 在线时后台提交资料，否则标记需要重试 */
	static void uploadIfOnline(Activity_Space_EditInfo info) {
		// Reads the Youku.isConnected flag. When offline, it only marks retryUpload; when online,
		// it starts a new plain thread running UploadSignatureRunnable with this activity.
		if (!Youku.isConnected) {
			info.retryUpload = true;
		} else {
			new Thread(new UploadSignatureRunnable(info)).start();
		}
	}

	/** 弹出省份/城市选择对话框 */
	static void showCityDialog(Activity_Space_EditInfo info) {
		AlertDialog.Builder builder = new AlertDialog.Builder(info);
		View view = info.getLayoutInflater().inflate(R.layout.view_location_dialog, null);
		builder.setView(view);
		builder.setTitle(R.string.please_select_a_city);
		// Two wheels in one inflated layout: the province wheel drives which city list the city
		// wheel shows.
		WheelView provinceWheel = (WheelView) view.findViewById(R.id.lv_location_pro);
		WheelView cityWheel = (WheelView) view.findViewById(R.id.lv_location_city);
		info.getResources();
		String[] provinces = AppConstants.provinceNames;
		provinceWheel.reset();
		cityWheel.reset();
		provinceWheel.setAdapter(new StringWheelAdapter(provinces, (byte) 0));
		// Opens the province wheel at the static selectedProvince, which onCreate sets from the
		// stored provinceIndex.
		provinceWheel.setCurrentItem(selectedProvince);
		// Table of city lists indexed by province position, so its order and length must match
		// AppConstants.provinceNames, because cities[selectedProvince] is indexed directly. Entry
		// 0 is an empty array, so province 0 shows an empty city wheel.
		String[][] cities = {new String[0],
				{"\u4e1c\u57ce\u533a", "\u897f\u57ce\u533a", "\u5d07\u6587\u533a", "\u5ba3\u6b66\u533a",
				"\u671d\u9633\u533a", "\u4e30\u53f0\u533a", "\u77f3\u666f\u5c71\u533a", "\u6d77\u6dc0\u533a",
				"\u95e8\u5934\u6c9f\u533a", "\u623f\u5c71\u533a", "\u901a\u5dde\u533a", "\u987a\u4e49\u533a",
				"\u5ef6\u5e86\u53bf", "\u660c\u5e73\u533a", "\u6000\u67d4\u533a", "\u5bc6\u4e91\u53bf",
				"\u5e73\u8c37\u533a", "\u5927\u5174\u533a", "\u5176\u5b83\u5730\u533a"},
				{"\u6e1d\u4e2d\u533a", "\u5927\u6e21\u53e3\u533a", "\u6c5f\u5317\u533a", "\u6c99\u576a\u575d\u533a",
				"\u4e5d\u9f99\u5761\u533a", "\u5357\u5cb8\u533a", "\u5317\u789a\u533a", "\u4e07\u76db\u533a",
				"\u53cc\u6865\u533a", "\u6e1d\u5317\u533a", "\u5df4\u5357\u533a", "\u4e07\u5dde\u533a",
				"\u6daa\u9675\u533a", "\u5408\u5ddd\u5e02", "\u6c38\u5ddd\u5e02", "\u6c5f\u6d25\u5e02",
				"\u5357\u5ddd\u5e02", "\u957f\u5bff\u533a", "\u7da6\u6c5f\u53bf", "\u6f7c\u5357\u53bf",
				"\u94dc\u6881\u53bf", "\u5927\u8db3\u53bf", "\u8363\u660c\u53bf", "\u74a7\u5c71\u53bf",
				"\u57ab\u6c5f\u53bf", "\u6b66\u9686\u53bf", "\u4e30\u90fd\u53bf", "\u57ce\u53e3\u53bf",
				"\u6881\u5e73\u53bf", "\u9ed4\u6c5f\u533a", "\u5949\u8282\u53bf", "\u5f00\u53bf", "\u4e91\u9633\u53bf",
				"\u5fe0\u53bf", "\u5deb\u6eaa\u53bf", "\u5deb\u5c71\u53bf",
				"\u77f3\u67f1\u571f\u5bb6\u65cf\u81ea\u6cbb\u53bf",
				"\u79c0\u5c71\u571f\u5bb6\u65cf\u82d7\u65cf\u81ea\u6cbb\u53bf",
				"\u9149\u9633\u571f\u5bb6\u65cf\u82d7\u65cf\u81ea\u6cbb\u53bf",
				"\u5f6d\u6c34\u82d7\u65cf\u571f\u5bb6\u65cf\u81ea\u6cbb\u53bf", "\u5176\u5b83\u5730\u533a"},
				{"\u798f\u5dde\u5e02", "\u5357\u5e73\u5e02", "\u4e09\u660e\u5e02", "\u8386\u7530\u5e02",
				"\u6cc9\u5dde\u5e02", "\u53a6\u95e8\u5e02", "\u6f33\u5dde\u5e02", "\u9f99\u5ca9\u5e02",
				"\u5b81\u5fb7\u5e02", "\u5176\u5b83\u5730\u533a"},
				{"\u5170\u5dde\u5e02", "\u5609\u5cea\u5173\u5e02", "\u91d1\u660c\u5e02", "\u767d\u94f6\u5e02",
				"\u5929\u6c34\u5e02", "\u9152\u6cc9\u5e02", "\u5f20\u6396\u5e02", "\u6b66\u5a01\u5e02",
				"\u5e86\u9633\u5e02", "\u5e73\u51c9\u5e02", "\u5b9a\u897f\u5e02", "\u9647\u5357\u5730\u533a",
				"\u4e34\u590f\u56de\u65cf\u81ea\u6cbb\u5dde", "\u7518\u5357\u85cf\u65cf\u81ea\u6cbb\u5dde",
				"\u7389\u95e8\u5e02", "\u6566\u714c\u5e02", "\u5176\u5b83\u5730\u533a"},
				{"\u5e7f\u5dde\u5e02", "\u6e05\u8fdc\u5e02", "\u97f6\u5173\u5e02", "\u6cb3\u6e90\u5e02",
				"\u6885\u5dde\u5e02", "\u6f6e\u5dde\u5e02", "\u6c55\u5934\u5e02", "\u63ed\u9633\u5e02",
				"\u6c55\u5c3e\u5e02", "\u60e0\u5dde\u5e02", "\u4e1c\u839e\u5e02", "\u6df1\u5733\u5e02",
				"\u73e0\u6d77\u5e02", "\u4e2d\u5c71\u5e02", "\u6c5f\u95e8\u5e02", "\u4f5b\u5c71\u5e02",
				"\u8087\u5e86\u5e02", "\u4e91\u6d6e\u5e02", "\u9633\u6c5f\u5e02", "\u8302\u540d\u5e02",
				"\u6e5b\u6c5f\u5e02", "\u5176\u5b83\u5730\u533a"},
				{"\u5357\u5b81\u5e02", "\u6842\u6797\u5e02", "\u67f3\u5dde\u5e02", "\u68a7\u5dde\u5e02",
				"\u8d35\u6e2f\u5e02", "\u7389\u6797\u5e02", "\u94a6\u5dde\u5e02", "\u5317\u6d77\u5e02",
				"\u9632\u57ce\u6e2f\u5e02", "\u767e\u8272\u5e02", "\u6cb3\u6c60\u5e02", "\u8d3a\u5dde\u5e02",
				"\u5d07\u5de6\u5e02", "\u51ed\u7965\u5e02", "\u6765\u5bbe\u5e02", "\u5176\u5b83\u5730\u533a"},
				{"\u8d35\u9633\u5e02", "\u516d\u76d8\u6c34\u5e02", "\u9075\u4e49\u5e02", "\u6bd5\u8282\u5730\u533a",
				"\u94dc\u4ec1\u5730\u533a", "\u5b89\u987a\u5e02",
				"\u9ed4\u4e1c\u5357\u82d7\u65cf\u4f97\u65cf\u81ea\u6cbb\u5dde",
				"\u9ed4\u5357\u5e03\u4f9d\u65cf\u82d7\u65cf\u81ea\u6cbb\u5dde",
				"\u9ed4\u897f\u5357\u5e03\u4f9d\u65cf\u82d7\u65cf\u81ea\u6cbb\u5dde", "\u5176\u5b83\u5730\u533a"},
				{"\u6d77\u53e3\u5e02", "\u4e09\u4e9a\u5e02", "\u743c\u5c71\u5e02", "\u6587\u660c\u5e02",
				"\u743c\u6d77\u5e02", "\u4e07\u5b81\u5e02", "\u4e1c\u65b9\u5e02", "\u510b\u5dde\u5e02",
				"\u4e34\u9ad8\u53bf", "\u6f84\u8fc8\u53bf", "\u5b9a\u5b89\u53bf", "\u5c6f\u660c\u53bf",
				"\u660c\u6c5f\u9ece\u65cf\u81ea\u6cbb\u53bf", "\u767d\u6c99\u9ece\u65cf\u81ea\u6cbb\u53bf",
				"\u743c\u4e2d\u9ece\u65cf\u82d7\u65cf\u81ea\u6cbb\u53bf", "\u9675\u6c34\u9ece\u65cf\u81ea\u6cbb\u53bf",
				"\u4fdd\u4ead\u9ece\u65cf\u82d7\u65cf\u81ea\u6cbb\u53bf", "\u4e50\u4e1c\u9ece\u65cf\u81ea\u6cbb\u53bf",
				"\u4e94\u6307\u5c71\u5e02", "\u5176\u5b83\u5730\u533a"},
				{"\u77f3\u5bb6\u5e84\u5e02", "\u5f20\u5bb6\u53e3\u5e02", "\u627f\u5fb7\u5e02",
				"\u79e6\u7687\u5c9b\u5e02", "\u5510\u5c71\u5e02", "\u5eca\u574a\u5e02", "\u4fdd\u5b9a\u5e02",
				"\u6ca7\u5dde\u5e02", "\u8861\u6c34\u5e02", "\u90a2\u53f0\u5e02", "\u90af\u90f8\u5e02",
				"\u5176\u5b83\u5730\u533a"},
				{"\u90d1\u5dde\u5e02", "\u4e09\u95e8\u5ce1\u5e02", "\u6d1b\u9633\u5e02", "\u7126\u4f5c\u5e02",
				"\u65b0\u4e61\u5e02", "\u9e64\u58c1\u5e02", "\u5b89\u9633\u5e02", "\u6fee\u9633\u5e02",
				"\u5f00\u5c01\u5e02", "\u5546\u4e18\u5e02", "\u8bb8\u660c\u5e02", "\u6f2f\u6cb3\u5e02",
				"\u5e73\u9876\u5c71\u5e02", "\u5357\u9633\u5e02", "\u4fe1\u9633\u5e02", "\u6d4e\u6e90\u5e02",
				"\u5468\u53e3\u5e02", "\u9a7b\u9a6c\u5e97\u5e02", "\u5176\u5b83\u5730\u533a"},
				{"\u54c8\u5c14\u6ee8\u5e02", "\u9f50\u9f50\u54c8\u5c14\u5e02", "\u9ed1\u6cb3\u5e02",
				"\u5927\u5e86\u5e02", "\u4f0a\u6625\u5e02", "\u9e64\u5c97\u5e02", "\u4f73\u6728\u65af\u5e02",
				"\u53cc\u9e2d\u5c71\u5e02", "\u4e03\u53f0\u6cb3\u5e02", "\u9e21\u897f\u5e02",
				"\u7261\u4e39\u6c5f\u5e02", "\u7ee5\u5316\u5730\u533a", "\u5927\u5174\u5b89\u5cad\u5730\u533a",
				"\u5176\u5b83\u5730\u533a"},
				{"\u6b66\u6c49\u5e02", "\u5341\u5830\u5e02", "\u8944\u6a0a\u5e02", "\u8346\u95e8\u5e02",
				"\u5b5d\u611f\u5e02", "\u9ec4\u5188\u5e02", "\u9102\u5dde\u5e02", "\u9ec4\u77f3\u5e02",
				"\u54b8\u5b81\u5e02", "\u8346\u5dde\u5e02", "\u5b9c\u660c\u5e02", "\u968f\u5dde\u5e02",
				"\u4ed9\u6843\u5e02", "\u5929\u95e8\u5e02", "\u6f5c\u6c5f\u5e02", "\u795e\u519c\u67b6\u6797\u533a",
				"\u6069\u65bd\u571f\u5bb6\u65cf\u82d7\u65cf\u81ea\u6cbb\u5dde", "\u5176\u5b83\u5730\u533a"},
				{"\u957f\u6c99\u5e02", "\u5f20\u5bb6\u754c\u5e02", "\u5e38\u5fb7\u5e02", "\u76ca\u9633\u5e02",
				"\u5cb3\u9633\u5e02", "\u682a\u6d32\u5e02", "\u6e58\u6f6d\u5e02", "\u8861\u9633\u5e02",
				"\u90f4\u5dde\u5e02", "\u6c38\u5dde\u5e02", "\u90b5\u9633\u5e02", "\u6000\u5316\u5e02",
				"\u5a04\u5e95\u5e02", "\u6e58\u897f\u571f\u5bb6\u65cf\u82d7\u65cf\u81ea\u6cbb\u5dde",
				"\u5176\u5b83\u5730\u533a"},
				{"\u957f\u6625\u5e02", "\u767d\u57ce\u5e02", "\u677e\u539f\u5e02", "\u5409\u6797\u5e02",
				"\u56db\u5e73\u5e02", "\u8fbd\u6e90\u5e02", "\u901a\u5316\u5e02", "\u767d\u5c71\u5e02",
				"\u5ef6\u8fb9\u671d\u9c9c\u65cf\u81ea\u6cbb\u5dde", "\u5176\u5b83\u5730\u533a"},
				{"\u5357\u4eac\u5e02", "\u5f90\u5dde\u5e02", "\u8fde\u4e91\u6e2f\u5e02", "\u5bbf\u8fc1\u5e02",
				"\u6dee\u5b89\u5e02", "\u76d0\u57ce\u5e02", "\u626c\u5dde\u5e02", "\u6cf0\u5dde\u5e02",
				"\u5357\u901a\u5e02", "\u9547\u6c5f\u5e02", "\u5e38\u5dde\u5e02", "\u65e0\u9521\u5e02",
				"\u82cf\u5dde\u5e02", "\u6dee\u5b89\u5e02", "\u5176\u5b83\u5730\u533a"},
				{"\u5357\u660c\u5e02", "\u4e5d\u6c5f\u5e02", "\u666f\u5fb7\u9547\u5e02", "\u9e70\u6f6d\u5e02",
				"\u65b0\u4f59\u5e02", "\u840d\u4e61\u5e02", "\u8d63\u5dde\u5e02", "\u4e0a\u9976\u5e02",
				"\u629a\u5dde\u5e02", "\u5b9c\u6625\u5e02", "\u5409\u5b89\u5e02", "\u5176\u5b83\u5730\u533a"},
				{"\u6c88\u9633\u5e02", "\u671d\u9633\u5e02", "\u961c\u65b0\u5e02", "\u94c1\u5cad\u5e02",
				"\u629a\u987a\u5e02", "\u672c\u6eaa\u5e02", "\u8fbd\u9633\u5e02", "\u978d\u5c71\u5e02",
				"\u4e39\u4e1c\u5e02", "\u5927\u8fde\u5e02", "\u8425\u53e3\u5e02", "\u76d8\u9526\u5e02",
				"\u9526\u5dde\u5e02", "\u846b\u82a6\u5c9b\u5e02", "\u5176\u5b83\u5730\u533a"},
				{"\u547c\u548c\u6d69\u7279\u5e02", "\u5305\u5934\u5e02", "\u4e4c\u6d77\u5e02", "\u8d64\u5cf0\u5e02",
				"\u547c\u4f26\u8d1d\u5c14", "\u5174\u5b89\u76df", "\u9521\u6797\u90ed\u52d2\u76df",
				"\u4e4c\u5170\u5bdf\u5e03\u5e02", "\u5df4\u5f66\u6dd6\u5c14\u5e02", "\u963f\u62c9\u5584\u76df",
				"\u9102\u5c14\u591a\u65af\u5e02", "\u901a\u8fbd\u5e02", "\u5176\u5b83\u5730\u533a"},
				{"\u94f6\u5ddd\u5e02", "\u77f3\u5634\u5c71\u5e02", "\u5434\u5fe0\u5e02", "\u56fa\u539f\u5e02",
				"\u4e2d\u536b\u5e02", "\u5176\u5b83\u5730\u533a"},
				{"\u897f\u5b81\u5e02", "\u6d77\u4e1c\u5730\u533a", "\u6d77\u5317\u85cf\u65cf\u81ea\u6cbb\u5dde",
				"\u6d77\u5357\u85cf\u65cf\u81ea\u6cbb\u5dde", "\u9ec4\u5357\u85cf\u65cf\u81ea\u6cbb\u5dde",
				"\u679c\u6d1b\u85cf\u65cf\u81ea\u6cbb\u5dde", "\u7389\u6811\u85cf\u65cf\u81ea\u6cbb\u5dde",
				"\u6d77\u897f\u8499\u53e4\u65cf\u85cf\u65cf\u81ea\u6cbb\u5dde", "\u5176\u5b83\u5730\u533a"},
				{"\u6d4e\u5357\u5e02", "\u804a\u57ce\u5e02", "\u5fb7\u5dde\u5e02", "\u4e1c\u8425\u5e02",
				"\u6dc4\u535a\u5e02", "\u6f4d\u574a\u5e02", "\u70df\u53f0\u5e02", "\u5a01\u6d77\u5e02",
				"\u9752\u5c9b\u5e02", "\u65e5\u7167\u5e02", "\u4e34\u6c82\u5e02", "\u67a3\u5e84\u5e02",
				"\u6d4e\u5b81\u5e02", "\u6cf0\u5b89\u5e02", "\u83b1\u829c\u5e02", "\u6ee8\u5dde\u5e02",
				"\u83cf\u6cfd\u5e02", "\u5176\u5b83\u5730\u533a"},
				{"\u592a\u539f\u5e02", "\u5927\u540c\u5e02", "\u6714\u5dde\u5e02", "\u9633\u6cc9\u5e02",
				"\u957f\u6cbb\u5e02", "\u664b\u57ce\u5e02", "\u5ffb\u5dde\u5e02", "\u5415\u6881\u5e02",
				"\u664b\u4e2d\u5e02", "\u4e34\u6c7e\u5e02", "\u8fd0\u57ce\u5e02", "\u5176\u5b83\u5730\u533a"},
				{"\u897f\u5b89\u5e02", "\u5ef6\u5b89\u5e02", "\u94dc\u5ddd\u5e02", "\u6e2d\u5357\u5e02",
				"\u54b8\u9633\u5e02", "\u5b9d\u9e21\u5e02", "\u6c49\u4e2d\u5e02", "\u6986\u6797\u5e02",
				"\u5546\u6d1b\u5e02", "\u5b89\u5eb7\u5e02", "\u5176\u5b83\u5730\u533a"},
				{"\u9ec4\u6d66\u533a", "\u5362\u6e7e\u533a", "\u5f90\u6c47\u533a", "\u957f\u5b81\u533a",
				"\u9759\u5b89\u533a", "\u666e\u9640\u533a", "\u95f8\u5317\u533a", "\u8679\u53e3\u533a",
				"\u6768\u6d66\u533a", "\u95f5\u884c\u533a", "\u5b9d\u5c71\u533a", "\u5609\u5b9a\u533a",
				"\u6d66\u4e1c\u65b0\u533a", "\u91d1\u5c71\u533a", "\u677e\u6c5f\u533a", "\u5d07\u660e\u53bf",
				"\u9752\u6d66\u533a", "\u5357\u6c47\u533a", "\u5949\u8d24\u533a", "\u5176\u5b83\u5730\u533a"},
				{"\u6210\u90fd\u5e02", "\u5e7f\u5143\u5e02", "\u7ef5\u9633\u5e02", "\u5fb7\u9633\u5e02",
				"\u5357\u5145\u5e02", "\u5e7f\u5b89\u5e02", "\u9042\u5b81\u5e02", "\u5185\u6c5f\u5e02",
				"\u4e50\u5c71\u5e02", "\u81ea\u8d21\u5e02", "\u6cf8\u5dde\u5e02", "\u5b9c\u5bbe\u5e02",
				"\u6500\u679d\u82b1\u5e02", "\u5df4\u4e2d\u5e02", "\u8fbe\u5dde\u5e02", "\u8d44\u9633\u5e02",
				"\u7709\u5c71\u5e02", "\u96c5\u5b89\u5e02", "\u963f\u575d\u85cf\u65cf\u7f8c\u65cf\u81ea\u6cbb\u5dde",
				"\u7518\u5b5c\u85cf\u65cf\u81ea\u6cbb\u5dde", "\u51c9\u5c71\u5f5d\u65cf\u81ea\u6cbb\u5dde",
				"\u5176\u5b83\u5730\u533a"},
				{"\u548c\u5e73\u533a", "\u6cb3\u4e1c\u533a", "\u6cb3\u897f\u533a", "\u5357\u5f00\u533a",
				"\u6cb3\u5317\u533a", "\u7ea2\u6865\u533a", "\u5858\u6cbd\u533a", "\u5927\u6e2f\u533a",
				"\u4e1c\u4e3d\u533a", "\u897f\u9752\u533a", "\u6d25\u5357\u533a", "\u5317\u8fb0\u533a", "\u84df\u53bf",
				"\u5b9d\u577b\u533a", "\u6b66\u6e05\u533a", "\u5b81\u6cb3\u53bf", "\u9759\u6d77\u53bf",
				"\u6c49\u6cbd\u533a", "\u5176\u5b83\u5730\u533a"},
				{"\u62c9\u8428\u5e02", "\u90a3\u66f2\u5730\u533a", "\u660c\u90fd\u5730\u533a",
				"\u6797\u829d\u5730\u533a", "\u5c71\u5357\u5730\u533a", "\u65e5\u5580\u5219\u5730\u533a",
				"\u963f\u91cc\u5730\u533a", "\u5176\u5b83\u5730\u533a"},
				{"\u4e4c\u9c81\u6728\u9f50\u5e02", "\u514b\u62c9\u739b\u4f9d\u5e02", "\u77f3\u6cb3\u5b50\u5e02",
				"\u5580\u4ec0\u5730\u533a", "\u963f\u514b\u82cf\u5730\u533a", "\u548c\u7530\u5730\u533a",
				"\u5410\u9c81\u756a\u5730\u533a", "\u54c8\u5bc6\u5730\u533a",
				"\u514b\u5b5c\u52d2\u82cf\u67ef\u5c14\u514b\u5b5c\u81ea\u6cbb\u5dde",
				"\u535a\u5c14\u5854\u62c9\u8499\u53e4\u81ea\u6cbb\u5dde", "\u660c\u5409\u56de\u65cf\u81ea\u6cbb\u5dde",
				"\u5df4\u97f3\u90ed\u695e\u8499\u53e4\u81ea\u6cbb\u5dde",
				"\u4f0a\u7281\u54c8\u8428\u514b\u81ea\u6cbb\u5dde", "\u963f\u62c9\u5c14\u5e02",
				"\u5854\u57ce\u5730\u533a", "\u963f\u52d2\u6cf0\u5730\u533a", "\u56fe\u6728\u8212\u514b\u5e02",
				"\u4e94\u5bb6\u6e20\u5e02", "\u5176\u5b83\u5730\u533a"},
				{"\u6606\u660e\u5e02", "\u66f2\u9756\u5e02", "\u7389\u6eaa\u5e02", "\u4e3d\u6c5f\u5e02",
				"\u662d\u901a\u5e02", "\u666e\u6d31\u5e02", "\u4e34\u6ca7\u5e02", "\u4fdd\u5c71",
				"\u5fb7\u5b8f\u50a3\u65cf\u666f\u9887\u65cf\u81ea\u6cbb\u5dde",
				"\u6012\u6c5f\u5088\u5088\u65cf\u81ea\u6cbb\u5dde", "\u8fea\u5e86\u85cf\u65cf\u81ea\u6cbb\u5dde",
				"\u5927\u7406\u767d\u65cf\u81ea\u6cbb\u5dde", "\u695a\u96c4\u5f5d\u65cf\u81ea\u6cbb\u5dde",
				"\u7ea2\u6cb3\u54c8\u5c3c\u65cf\u5f5d\u65cf\u81ea\u6cbb\u5dde",
				"\u6587\u5c71\u58ee\u65cf\u82d7\u65cf\u81ea\u6cbb\u5dde",
				"\u897f\u53cc\u7248\u7eb3\u50a3\u65cf\u81ea\u6cbb\u5dde", "\u5176\u5b83\u5730\u533a"},
				{"\u676d\u5dde\u5e02", "\u6e56\u5dde\u5e02", "\u5609\u5174\u5e02", "\u821f\u5c71\u5e02",
				"\u5b81\u6ce2\u5e02", "\u7ecd\u5174\u5e02", "\u91d1\u534e\u5e02", "\u53f0\u5dde\u5e02",
				"\u6e29\u5dde\u5e02", "\u4e3d\u6c34\u5e02", "\u8862\u5dde\u5e02", "\u5176\u5b83\u5730\u533a"},
				{"\u4e5d\u9f99\u57ce\u533a", "\u4e2d\u897f\u533a", "\u4e1c\u533a", "\u89c2\u5858\u533a", "\u5357\u533a",
				"\u6df1\u6c34\u57d7\u533a", "\u9ec4\u5927\u4ed9\u533a", "\u6e7e\u4ed4\u533a",
				"\u6cb9\u5c16\u65fa\u533a", "\u79bb\u5c9b\u533a", "\u8475\u9752\u533a", "\u5317\u533a",
				"\u897f\u8d21\u533a", "\u6c99\u7530\u533a", "\u5c6f\u95e8", "\u5927\u57d4\u533a", "\u8343\u6e7e\u533a",
				"\u5143\u6717\u533a", "\u5176\u5b83\u5730\u533a"},
				{"\u6fb3\u95e8\u534a\u5c9b", "\u51fc\u4ed4\u5c9b", "\u8def\u73af\u5c9b", "\u5176\u5b83\u5730\u533a"},
				{"\u53f0\u5317\u5e02", "\u9ad8\u96c4\u5e02", "\u53f0\u5357\u5e02", "\u53f0\u4e2d\u5e02",
				"\u57fa\u9686\u5e02", "\u65b0\u7af9\u5e02", "\u5609\u4e49\u5e02", "\u53f0\u5317\u53bf",
				"\u5b9c\u5170\u53bf", "\u65b0\u7af9\u53bf", "\u6843\u56ed\u53bf", "\u82d7\u6817\u53bf",
				"\u53f0\u4e2d\u53bf", "\u5f70\u5316\u53bf", "\u5357\u6295\u53bf", "\u5609\u4e49\u53bf",
				"\u4e91\u6797\u53bf", "\u53f0\u5357\u53bf", "\u9ad8\u96c4\u53bf", "\u5c4f\u4e1c\u53bf",
				"\u53f0\u4e1c\u53bf", "\u82b1\u83b2\u53bf", "\u6f8e\u6e56\u53bf", "\u9493\u9c7c\u5c9b",
				"\u5176\u5b83\u5730\u533a"},
				{"\u7f8e\u56fd", "\u82f1\u56fd", "\u6cd5\u56fd", "\u4fc4\u7f57\u65af", "\u52a0\u62ff\u5927",
				"\u5df4\u897f", "\u6fb3\u5927\u5229\u4e9a", "\u5370\u5c3c", "\u6cf0\u56fd", "\u9a6c\u6765\u897f\u4e9a",
				"\u65b0\u52a0\u5761", "\u83f2\u5f8b\u5bbe", "\u8d8a\u5357", "\u5370\u5ea6", "\u65e5\u672c",
				"\u65b0\u897f\u5170", "\u97e9\u56fd", "\u5fb7\u56fd", "\u610f\u5927\u5229", "\u7231\u5c14\u5170",
				"\u8377\u5170", "\u745e\u58eb", "\u4e4c\u514b\u5170", "\u5357\u975e", "\u82ac\u5170", "\u745e\u5178",
				"\u5965\u5730\u5229", "\u897f\u73ed\u7259", "\u6bd4\u5229\u65f6", "\u632a\u5a01", "\u4e39\u9ea6",
				"\u6ce2\u5170", "\u963f\u6839\u5ef7", "\u767d\u4fc4\u7f57\u65af", "\u54e5\u4f26\u6bd4\u4e9a",
				"\u53e4\u5df4", "\u57c3\u53ca", "\u5e0c\u814a", "\u5308\u7259\u5229", "\u4f0a\u6717", "\u8499\u53e4",
				"\u58a8\u897f\u54e5", "\u8461\u8404\u7259", "\u6c99\u7279\u963f\u62c9\u4f2f", "\u571f\u8033\u5176",
				"\u4fdd\u5bc6"},
				{"\u5408\u80a5\u5e02", "\u5bbf\u5dde\u5e02", "\u6dee\u5317\u5e02", "\u961c\u9633\u5e02",
				"\u868c\u57e0\u5e02", "\u6dee\u5357\u5e02", "\u6ec1\u5dde\u5e02", "\u9a6c\u978d\u5c71\u5e02",
				"\u829c\u6e56\u5e02", "\u94dc\u9675\u5e02", "\u5b89\u5e86\u5e02", "\u9ec4\u5c71\u5e02",
				"\u516d\u5b89\u5e02", "\u5de2\u6e56\u5e02", "\u6c60\u5dde\u5e02", "\u5ba3\u57ce\u5e02",
				"\u4eb3\u5dde\u5e02", "\u5176\u5b83\u5730\u533a"}};
		// Fills the city wheel with the list for the current province.
		cityWheel.setAdapter(new StringWheelAdapter(cities[selectedProvince], (byte) 0));
		// Searches the current province's list for the stored city name and takes its index, so a
		// city equal to the third entry sets selectedCity to 2. The loop does not stop early, so
		// if a name appears twice the last match wins. If nothing matches, selectedCity keeps its
		// earlier static value.
		if (!TextUtils.isEmpty(info.city)) {
			for (int i = 0; i < cities[selectedProvince].length; i++) {
				if (info.city.equals(cities[selectedProvince][i])) {
					selectedCity = i;
				}
			}
		}
		cityWheel.setCurrentItem(selectedCity);
		// The changing listener receives the city wheel and the whole cities table, so it can
		// reach the list for whatever province the wheel moves to.
		provinceWheel.addChangingListener(new WheelSelectionListener(info, cityWheel, cities));
		// The confirm listener holds both wheels so it can read the chosen positions; the two
		// button labels are string literals rather than resources.
		builder.setPositiveButton("\u786e\u5b9a", new CitySelectionDialogListener(info, provinceWheel, cityWheel));
		builder.setNegativeButton("\u53d6\u6d88", new DismissDialogListener3(info));
		builder.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent source) {
		// Only RESULT_OK results are handled; a cancelled pick, capture or crop goes straight to
		// the superclass call at the end.
		if (resultCode == RESULT_OK) {
			if (requestCode == pickRequest && resultCode == RESULT_OK) {// 在相册中获取
				Uri uri;
				// A pick result with no intent returns here, before the superclass call.
				if (source == null) {
					return;
				} else {
					uri = source.getData();
				}
				if (uri != null) {
					// 裁剪图片
					cropImage(uri);
				}
			} else if (requestCode == cameraRequest && resultCode == RESULT_OK) {// 通过相机获取
				// Prefers the URI returned in the result intent and falls back to cameraUri, which
				// captureImage filled in before launching the camera.
				Uri uri = null;
				if (source != null && source.getData() != null) {
					uri = source.getData();
				}
				if (uri == null) {
					if (cameraUri != null) {
						uri = cameraUri;
					}
				}
				if (uri != null) {
					// Queries the MediaStore row with no projection and reads the string in column
					// index 1 of the first row as the image's file path. The cursor is closed in
					// finally, even if reading fails.
					Cursor cursor = getContentResolver().query(uri, null, null,
							null, null);
					String img_path;
					try {
						cursor.moveToFirst();
						img_path = cursor.getString(1);
					} finally {
						cursor.close();
					}
					// 裁剪图片
					cropImage(Uri.fromFile(new File(img_path)));
				}

			} else if (requestCode == cropRequest && resultCode == RESULT_OK) {
				// The cropped image's URI comes back in the "crop_image_uri" extra; a null bitmap
				// from loadBitmap ends this path with no message.
				Uri uri = source.getParcelableExtra("crop_image_uri");
				Bitmap bitmap = loadBitmap(uri);
				if (bitmap != null) {
					byte[] bytes = null;
					ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
					// Compresses at JPEG quality 100 into memory so the byte length can be checked
					// before upload.
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100,
							byteArrayOutputStream);
					try {
						// The bytes are copied out before flush and close; closing a
						// ByteArrayOutputStream does not discard data already copied.
						bytes = byteArrayOutputStream.toByteArray();
						byteArrayOutputStream.flush();
						byteArrayOutputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					if (bytes != null && bytes.length > 0) {
						// Rejects images over 2 * 1024 * 1024 = 2,097,152 bytes with a toast; a
						// 2,100,000-byte JPEG is refused, while exactly 2,097,152 bytes is
						// allowed. The early return skips the superclass call.
						if (bytes.length > maxAvatarBytes) {
							Youku.showToastById(R.string.information_edit_upload_avatar_error_beyond_size);
							return;
						}
						Map<String, String> params = new HashMap<String, String>();
						// 上传文件的一些信息
						params.put("avtf", "1");
						params.put("_w", String.valueOf(avatarWidth));
						params.put("_h", String.valueOf(avatarHeight));
						params.put("x", String.valueOf(cropLeft));
						params.put("y", String.valueOf(cropTop));
						params.put("w", String.valueOf(avatarWidth));
						params.put("h", String.valueOf(avatarHeight));
						// Wraps the JPEG bytes with two name strings and the image/jpeg MIME type
						// for the multipart upload.
						BackgroundImage backgroundImage = new BackgroundImage(
								bytes, "avatar", "avatar_orig");
						backgroundImage.setMimeType("image/jpeg");
						// The task is executed before uploadDialog is assigned. Any onPostExecute
						// runs later on the UI thread, after this method returns, so the field is
						// already set and showing by then.
						new AvatarUploadTask(this, params, backgroundImage)
								.execute();
						uploadDialog = new ProgressDialog(this);
						uploadDialog.setMessage(getString(R.string.information_edit_upload_avatar));
						uploadDialog.show();
					} else {
						// An empty or null byte array, for example when toByteArray failed, shows
						// a toast and returns without uploading.
						Youku.showToastById(R.string.information_edit_upload_avatar_error_none_data);
						return;
					}
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, source);
	}

	/** 手机上的返回键 */
	@Override
	public void onBackPressed() {
		// Only a launch without the FromActivity extra finishes here. Because
		// super.onBackPressed() is not called, a back press in the other case is consumed with no
		// effect in this method.
		if (fromActivity == null) {
			finish();
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// The ids match those added in onCreateContextMenu: FIRST starts the camera, FIRST + 1
		// opens the gallery, NONE + 10 clears the signature and NONE + 11 closes the menu. The
		// superclass result is returned in every case.
		switch (item.getItemId()) {
		case Menu.FIRST:// 拍照
			captureImage();
			break;
		case Menu.FIRST + 1:// 选取本地照片
			pickImage();
			break;
		case Menu.NONE + 10:// 清空签名文字
			// Clearing through setText also notifies the text watcher attached in onCreate.
			signatureEdit.setText("");
			break;
		case Menu.NONE + 11:// 取消清空该段签名文字
			closeContextMenu();
			break;
		}
		return super.onContextItemSelected(item);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature must be requested before setContentView; Android rejects
		// requestWindowFeature once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.space_edit_information);
		/** 签名字数限制 */
		signatureWordLimit = Integer.parseInt(getString(R.string.signature_word_limit));

		nicknameBar = findViewById(R.id.bar_nickname);
		nicknameBar.setOnClickListener(new OpenNickNameListener(this));

		genderBar = findViewById(R.id.bar_gender);

		avatarItem = findViewById(R.id.avatarItem);
		avatarImage = (ImageView) findViewById(R.id.avatar);

		TextView textView = (TextView) findViewById(R.id.title_top);
		textView.setText(R.string.space_edit_title);
		saveButton = (Button) findViewById(R.id.btn_top);
		saveButton.setVisibility(View.VISIBLE);

		genderGroup = (RadioGroup) findViewById(R.id.gender_radiogroup);
		provinceText = (TextView) findViewById(R.id.province);
		provinceItem = findViewById(R.id.provinceItem);
		changeProvince = (TextView) findViewById(R.id.chang_province);
		nicknameView = (TextView) findViewById(R.id.textview_nickname);
		signatureEdit = (EditText) findViewById(R.id.edtext_signature);
		// The key listener and text watcher are attached before the stored signature is set
		// further down, so the watcher also sees that initial text.
		signatureEdit.setOnKeyListener(enterKeyListener);
		signatureEdit.addTextChangedListener(textWatcher);
		wordLimitView = (TextView) findViewById(R.id.signature_word_limit);
		cleanWordView = (View) findViewById(R.id.view_clean_word_part);
		// The clean-word view is registered for a context menu and also gets a click listener, so
		// the menu can open from a click as well as from a long press.
		registerForContextMenu(cleanWordView);
		cleanWordView.setOnClickListener(new ContextMenuListener(Activity_Space_EditInfo.this));
		signatureLabel = (TextView) findViewById(R.id.tv_signature);
		signatureLayout = (RelativeLayout) findViewById(R.id.layout_signature);

		Intent intent = getIntent();
		fromActivity = intent.getStringExtra("FromActivity");
		extras = intent.getExtras();
		// When opened from another screen, the gender bar takes the hidden nickname bar's layout
		// params and a top-bar background so it sits where the nickname bar was; the signature
		// section is hidden.
		if (fromActivity != null) {
			ViewGroup.LayoutParams params = nicknameBar.getLayoutParams();
			nicknameBar.setVisibility(View.GONE);
			genderBar.setLayoutParams(params);
			genderBar.setBackgroundResource(R.drawable.bar_bg_up_change);
			signatureLabel.setVisibility(View.GONE);
			signatureLayout.setVisibility(View.GONE);
		}

		saveButton.setOnClickListener(new SaveButtonListener(this));

		// The avatar row opens the camera, gallery or cancel menu built in onCreateContextMenu.
		registerForContextMenu(avatarItem);
		avatarItem.setOnClickListener(new AvatarClickListener4(this));

		provinceItem.setOnClickListener(new ProvincePickListener(this));

		// 保存个人资料时的进度条
		saveDialog = new ProgressDialog(this);
		saveDialog.setMessage(getString(R.string.information_edit_saveing));
		saveDialog.setCancelable(true);
		if (!TextUtils.isEmpty(AppConfig.getUserName())) {
			nicknameView.setText(AppConfig.getUserName());
		}
		if(!TextUtils.isEmpty(AppConfig.getSignature()))
		{
			// The stored signature is shown trimmed, and the selection moves to the end of the
			// text so typing continues after it.
			signatureEdit.setText(AppConfig.getSignature().trim());
			Selection.setSelection(signatureEdit.getText(), signatureEdit.length());
		}
		if (AppConfig.getAvatar() != null) {
			avatarImage.setImageDrawable(AppConfig.getAvatar());
		}

		// Working copies of the stored profile; the saved copies below are taken from them after
		// the view is filled.
		gender = AppConfig.getGender();
		provinceIndex = AppConfig.getProvince();
		city = AppConfig.getCity();
		storedSignature = AppConfig.getSignature();

		switch (gender) {
		case 1:
			genderGroup.check(R.id.male);
			break;

		case 2:
			genderGroup.check(R.id.female);
			break;
		}

		String cc;
		// Builds the location label. With an empty city, with provinceIndex 0, or with a city
		// equal to the literal here, only the province name is shown; otherwise the province and
		// city are joined by one space. provinceIndex must be a valid index into provinceNames.
		if (!TextUtils.isEmpty(city)) {
			if (provinceIndex == 0 || "保密".equals(city)) {
				cc = AppConstants.provinceNames[provinceIndex];
			} else {
				cc = AppConstants.provinceNames[provinceIndex] + " " + city;
			}
		} else {
			cc = AppConstants.provinceNames[provinceIndex];
		}
		provinceText.setText(cc);

		// A label longer than 12 characters hides the change hint; INVISIBLE keeps its space in
		// the layout, unlike GONE.
		if(cc.length() > 12)
		{
			changeProvince.setVisibility(View.INVISIBLE);
		}
		else
		{
			changeProvince.setVisibility(View.VISIBLE);
		}
		savedGender = gender;
		savedProvinceIndex = provinceIndex;

		signature = storedSignature;
		savedCity = city;
		// Seeds the static wheel position so the city dialog opens on the stored province.
		selectedProvince = provinceIndex;

	}

	@Override
	public void onCreateContextMenu(ContextMenu contextMenu, View view,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(contextMenu, view, menuInfo);
		// Builds menu items by the view that was registered: three avatar choices or the two
		// signature-clearing choices. The ids must match the cases in onContextItemSelected.
		switch (view.getId()) {
		case R.id.avatarItem:
			contextMenu.add(itemNone, Menu.FIRST, 0, R.string.space_avatar_camera_fetch);
			contextMenu.add(itemNone, Menu.FIRST + 1, 0, R.string.space_avatar_local_fetch);
			contextMenu.add(itemNone, itemThree, 0, R.string.space_avatar_cancel);
			break;
		case R.id.view_clean_word_part:
			contextMenu.add(itemNone, Menu.NONE + 10, 0, R.string.comment_clean_word);
			contextMenu.add(itemNone, Menu.NONE + 11, 0, R.string.cancel);
			break;
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		if (id == modifyAvatarDialogId) {
			AlertDialog.Builder builder;
			LayoutInflater inflater = LayoutInflater.from(this);
			View actionLayout = inflater.inflate(R.layout.dialog_modify_avatar,
					null);
			// The large minimum width makes the custom layout stretch to the full width the dialog
			// allows.
			actionLayout.setMinimumWidth(9999);
			Button picture = (Button) actionLayout.findViewById(R.id.picture);
			Button camera = (Button) actionLayout.findViewById(R.id.camera);
			Button cancel = (Button) actionLayout.findViewById(R.id.cancel);
			// Each button's listener receives the activity; the created dialog is kept in
			// modifyAvatarDialog, where it stays reachable after creation.
			picture.setOnClickListener(new DismissAndRunFirstOptionListener(this));
			camera.setOnClickListener(new DismissAndRunSecondOptionListener(this));
			cancel.setOnClickListener(new DismissDialogOnlyListener(this));
			builder = new AlertDialog.Builder(this);
			builder.setView(actionLayout);
			dialog = builder.create();
			modifyAvatarDialog = dialog;
		} else if(id == saveFailedDialogId){
			// Save-failure alert whose confirm button has a no-op listener and whose cancel button
			// uses the friends navigation listener.
			dialog = new AlertDialog.Builder(this)
            .setIcon(android.R.drawable.ic_dialog_alert)
            .setTitle(R.string.tips)
            .setMessage(R.string.save_to_net_failure)//保存网络失败
            .setPositiveButton(R.string.done, new NoOpDialogListener(this))
            .setNegativeButton(R.string.cancel,new FriendsNavigationDialogListener(this))
            .create();
		}
		return dialog;
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Reloads the nickname from AppConfig on every resume, so a name changed while this
		// activity was paused is shown on return.
		nicknameView.setText(AppConfig.getUserName());
	}

}
