/*
 * Hosts a four-tab main screen as an ActivityGroup. Each tab's activity is started lazily through
 * the LocalActivityManager, and its decor view goes into a ViewFlipper whose four slots start as
 * placeholder TextViews. Tab click handlers, some of which send a user without a stored uid to
 * login, call switchTab. It either broadcasts a refresh for the tab already shown, or moves the
 * selection and flips with a slide direction chosen from the old and new index. onResume opens the
 * tab named by the static startTab, can reset the placeholders, and offers to resume unfinished
 * uploads. Swipes, scrolls and some keys post numbered messages to a handler, and seven receivers
 * registered in onCreate are unregistered in onDestroy.
 */
package com.youku.paike;

import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.LocalActivityManager;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.youku.paike.camera.ActivityCamera;
import com.youku.paike.prefs.AppPrefs;
import com.youku.paike.pull.MessageApi;
import com.youku.paike.pull.NoticeCounters;
import com.youku.paike.account.AccountManager;
import com.youku.paike.square.Activity_Block_Square;
import com.youku.paike.upload.UploadInfo;
import com.youku.paike.upload.UploadTask;
import com.youku.paike.util.ClickStats;
import com.youku.paike.util.CommonUtil;
import com.youku.paike.util.StatsTracker;
import com.youku.paike.videolist.FragmentActivity_VideoList_Mine;
import com.youku.paike.x86.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Also serves as its own gesture listener: the GestureDetector built in onCreate passes this
 * instance, so onFling and onScroll below receive the swipes fed in by dispatchTouchEvent and
 * onTouch.
 */
public class TabMain extends ActivityGroup implements GestureDetector.OnGestureListener,
		View.OnTouchListener {

	/**
	 * Index of the selected tab, 0 to 3, or -1 before any switch; it also indexes the flipper
	 * child and forms the activity id "Module" plus index. Being static, it outlives a recreated
	 * instance.
	 */
	private static int currentTab = -1;
	private static int savedTab = -1;
	/**
	 * Tab to open on the next onResume, or -1 for none; onCreate fills it with 0 or 1 when
	 * negative and onResume consumes it.
	 */
	private static int startTab = -1;
	/**
	 * Instance field, so a new instance starts at -1 and its first flip always slides in from the
	 * left, since every tab index is above -1.
	 */
	private int lastDisplayedTab = -1;
	public static boolean created = false;
	/**
	 * Set in onCreate and cleared by the first onResume that scans uploads, so that scan runs once
	 * per creation unless other code sets it again.
	 */
	public static boolean uploadCheckPending = false;
	/**
	 * When true, the next onResume puts placeholders back into all four slots and destroys the
	 * activities behind Module2 and Module3.
	 */
	public static boolean needReload = false;
	/**
	 * Used both as the action of the broadcast handled by tabMainReceiver and as the login
	 * screen's targetActivity extra.
	 */
	public static final String tabMainClassName = TabMain.class.getName();
	/**
	 * Duration in milliseconds of the four bottom translate animations built in onCreate.
	 */
	public static int animDuration = 500;

	/**
	 * Only records the value; it takes effect at the next onResume, where 0 to 3 open that tab.
	 */
	public static void setStartTab(int type) {
		startTab = type;
	}

	public static int getCurrentTab() {
		return currentTab;
	}

	/**
	 * Holds one child per tab index; a TextView child marks a tab whose activity has not been
	 * loaded yet.
	 */
	ViewFlipper contentFlipper;
	View notificationNumTip;
	View attentionNumTip;

	TextView notificationNumText;
	TextView attentionNumText;
	ImageView uploadingIcon;
	ProgressDialog downloadDialog = null;
	File apkFile = null;
	/**
	 * Percentage, 0 to 100, written by downloadApk on the download thread before each message 1 is
	 * posted.
	 */
	int downloadProgress = 0;
	/**
	 * Checked before every read in downloadApk, so setting it stops the loop at the next chunk.
	 */
	boolean downloadCanceled = false;
	boolean updateIgnored = false;
	/**
	 * Set when a type-3 update has been handed to the installer; onResume then finishes this
	 * activity.
	 */
	boolean finishOnResume = false;
	NotificationManager notificationManager;

	private BroadcastReceiver tabMainReceiver;
	private BroadcastReceiver loginPasswordErrorReceiver;
	private BroadcastReceiver pushActivityReceiver;
	private BroadcastReceiver uploadStartReceiver;
	private BroadcastReceiver uploadFinishReceiver;
	private String loginAccount;

	private BroadcastReceiver bottomHideReceiver;
	public View bottomBar;
	
	/**
	 * Pixel thresholds converted from dp in onCreate: a downward scroll must exceed
	 * bottomHideDistance and an upward one bottomShowDistance, while a fling must move further
	 * vertically than flingMinDistance.
	 */
	public int bottomHideDistance,
			   bottomShowDistance,
			   bottomOffset,
			   flingMinDistance;

	private BroadcastReceiver accountExpiredReceiver;

	private TextView attentionText;
	private TextView piazzaText;
	private TextView profileText;
	private TextView setText;
	

	private GestureDetector gestureDetector;
	/**
	 * The values differ from the tab indexes: square click sets 1, attention 2, set 3 and profile
	 * 4.
	 */
	int tabType; // 当前点击的tab类型，随刷新广播一起发送

	/**
	 * Used in pairs: slideInLeft with slideOutLeft when moving to a higher tab index, slideInRight
	 * with slideOutRight when moving lower.
	 */
	private Animation slideInLeft = null;
	private Animation slideOutRight = null;

	private Animation slideInRight = null;
	private Animation slideOutLeft = null;
	
	/**
	 * Together with hidingBottomBar this forms a two-flag state set by the four helpers below;
	 * when both are false, any key event posts message 11.
	 */
	public boolean showingBottomBar = true;
	public boolean hidingBottomBar = false;

	private ImageButton piazzaButton;
	private ImageButton profileButton;
	private ImageButton attentionButton;
	private ImageButton setButton;

	/**
	 * onCreate appends the version name, so the key differs between app versions.
	 */
	private String startupFlagKey = "isNotFirstStartupYoukuPaike";

	/**
	 * Both translate by 58dp and keep their end position through setFillAfter, so the bar stays
	 * where the animation left it.
	 */
	TranslateAnimation bottomSlideOut;
	TranslateAnimation bottomSlideIn;
	
	public View bottomUpPart;
	TranslateAnimation bottomUpPartSlideOut;
	TranslateAnimation bottomUpPartSlideIn;
	
	/**
	 * Guards showForceUpdateDialog so the forced dialog appears at most once per instance.
	 */
	boolean forceUpdateShown = false;
	boolean accountExpiredHandled = false;
	boolean expiredDialogShown;
	
	/**
	 * True while updateBottomLayout keeps the 41dp bottom margin on the content flipper.
	 */
	boolean bottomBarLowered = false;
	// 升级对话框是否为强制升级
	boolean updateCheckFlag = false;
	
	/**
	 * Receives the numbered messages posted by this class: 1 from the download loop, 2 from
	 * onResume, 10 and 11 from gestures and keys.
	 */
	Handler handler = new TabMainHandler(this);

	private void switchTab(int paramInt) {
		// A negative index does nothing, so a cleared value of -1 cannot reach the flipper.
		if (paramInt >= 0) {
			// 这次是在当前tab， 刷新当前tab的内容
			if (currentTab == paramInt && !(contentFlipper.getChildAt(currentTab) instanceof TextView)) {
				// A repeat click only refreshes: the broadcast carries tabType, the click type
				// rather than the tab index, and then message 11 is posted. A placeholder in the
				// current slot fails the check above and falls through to load the tab.
				Intent localIntent = new Intent();
				localIntent
						.setAction("com.youku.paike.receiver_tabmain_click");
				localIntent.putExtra("clickrefresh", true);
				localIntent.putExtra("typeTab", tabType);
				sendBroadcast(localIntent);
				handler.sendEmptyMessage(11);
				
			}
			else {
				// Clears the highlight of the previous tab; -1 matches no case, so nothing is
				// cleared on the first switch.
				int lastTab = currentTab;
				currentTab = paramInt;
				switch (lastTab) {
				case 0:
					attentionButton.setSelected(false);
					attentionText.setSelected(false);
					break;
				case 1:
					piazzaButton.setSelected(false);
					piazzaText.setSelected(false);
					break;
				case 2:
					profileButton.setSelected(false);
					profileText.setSelected(false);
					break;
				case 3:
					setButton.setSelected(false);
					setText.setSelected(false);
					break;
				}
				Intent localIntent = null;
				// Only indexes 0 to 3 build an intent; tab 3 opens the stored user's space flagged
				// as entered from the tab bar.
				switch (currentTab) {
				case 0:
					attentionButton.setSelected(true);
					attentionText.setSelected(true);
					localIntent = new Intent(this, Activity_AttentionVideo.class);
					break;
				case 1:
					piazzaButton.setSelected(true);
					piazzaText.setSelected(true);
					localIntent = new Intent(this, Activity_Block_Square.class);
					break;
				case 2:
					profileButton.setSelected(true);
					profileText.setSelected(true);
					localIntent = new Intent(this, Activity_Message.class);
					localIntent.setAction("android.intent.action.ACTIVITY_MESSAGE");
					break;
				case 3:
					setButton.setSelected(true);
					setText.setSelected(true);
					localIntent = new Intent(this, Activity_Space_Mine_New.class);
					localIntent.putExtra("uid", AppPrefs.getStringPref("uid"));
					// 标记是从tab进入的空间
					localIntent.putExtra("isFromTab", true);
					break;
				}

				// The id "Module" plus index is the key clearTabActivity removes; the group's
				// window supplies the view shown in the flipper.
				Window localWindow = getLocalActivityManager().startActivity("Module" + currentTab, localIntent);
				View currentChild = localWindow.getDecorView();
				// Only a placeholder is swapped for the activity's view; a slot that is already
				// loaded keeps its view and is just displayed again.
				if (contentFlipper.getChildAt(currentTab) instanceof TextView) {
					contentFlipper.removeViewAt(currentTab);
					contentFlipper.addView(currentChild, currentTab);
				}
				// Example: going from tab 1 to tab 3 uses the left pair, from 3 to 0 the right
				// pair, and showing the same index again uses no animation at all.
				if (lastDisplayedTab < currentTab) {
					contentFlipper.setInAnimation(slideInLeft);
					contentFlipper.setOutAnimation(slideOutLeft);
				} else if (lastDisplayedTab == currentTab) {
					contentFlipper.setInAnimation(null);
					contentFlipper.setOutAnimation(null);
				} else {
					contentFlipper.setInAnimation(slideInRight);
					contentFlipper.setOutAnimation(slideOutRight);
				}
				contentFlipper.setDisplayedChild(currentTab);
				lastDisplayedTab = currentTab;
			}
		}
	}

	/**
	 * With overlay true the content fills down to the screen bottom under the bar; otherwise a
	 * 41dp margin stops it above the bar. Each mode has its own bar background.
	 */
	void updateBottomLayout(boolean overlay) {
		if (overlay) {
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentFlipper.getLayoutParams();
			layoutParams.bottomMargin = CommonUtil.dpToPx(0.0F);
			contentFlipper.setLayoutParams(layoutParams);
			bottomBarLowered = false;
			bottomBar.setBackgroundResource(R.drawable.bottom_navigation);
		} else {
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentFlipper.getLayoutParams();
			layoutParams.bottomMargin = CommonUtil.dpToPx(41.0F);
			contentFlipper.setLayoutParams(layoutParams);
			bottomBarLowered = true;
			bottomBar.setBackgroundResource(R.drawable.bottom_navigation_stay);
		}
	}

	/**
	 * Any count of zero or less hides the tip view. Counts from 1 to 99 show the number and
	 * anything above 99 shows "N", so 150 appears as "N"; all three cases use the same background.
	 */
	static void setNumberTip(View tipView, TextView countText, int num) {
		if (num > 0) {
			tipView.setVisibility(View.VISIBLE);
			if (num > 0 && num < 10) {
				countText.setText(num + "");
				countText.setBackgroundResource(R.drawable.notice);
			}
			else if (num >= 10 && num <= 99) {
				countText.setText(num + "");
				countText.setBackgroundResource(R.drawable.notice);
			}
			else if (num > 99) {
				countText.setText("N");
				countText.setBackgroundResource(R.drawable.notice);
			}			
		}
		else {
			tipView.setVisibility(View.GONE);
		}
	}

	void downloadApk(String url) throws IOException {
		// Deletes the whole directory on external storage first, so each download starts from an
		// empty folder holding only the new temp APK.
		File dir = new File(Environment.getExternalStorageDirectory() + "/paike");
		CommonUtil.deleteRecursively(dir);
		dir.mkdir();
		apkFile = File.createTempFile("paike", ".apk", dir);
		// deleteOnExit only acts when the VM exits normally; the file must stay until the
		// installer has read it.
		apkFile.deleteOnExit();
		FileOutputStream fileStream = new FileOutputStream(apkFile);
		BufferedOutputStream outStream = new BufferedOutputStream(fileStream);
		HttpURLConnection connection = null;
		InputStream inputStream = null;
		try {
		connection = (HttpURLConnection) new URL(url).openConnection();
		connection.connect();
		int contentLength = connection.getContentLength();
		inputStream = connection.getInputStream();
		byte[] buffer = new byte[1024];
		int total = 0;
		// Loops until canceled or until a read returns zero or less, which is treated as the end
		// of the stream.
		while (!downloadCanceled) {
			int read = inputStream.read(buffer);
			total += read;
			if (read > 0) {
				if (contentLength > 0) {
					// The long cast keeps total times 100 from overflowing an int: 30,000,000
					// bytes times 100 is 3,000,000,000. Example: 512,000 of 1,024,000 bytes gives
					// 50. Without a known length the old percentage stays.
					downloadProgress = (int) ((long) total * 100 / contentLength);
				}
				// One message 1 is posted for every chunk read, so progress updates arrive at the
				// rate of the reads.
				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);
				outStream.write(buffer, 0, read);
				continue;
			}
			// 下载完成后安装，强制更新时在onResume中结束页面
			if (Youku.updateType == 3) {
				downloadDialog.dismiss();
				// Only type 3 sets finishOnResume; an update type other than 2 or 3 ends the loop
				// without installing.
				finishOnResume = true;
				installApk();
			} else if (Youku.updateType == 2) {
				downloadDialog.dismiss();
				installApk();
			}
			break;
		}
		} finally {
			// Streams and the connection are closed even when reading throws; the IOException
			// still goes to the caller.
			if (inputStream != null) {
				inputStream.close();
			}
			if (connection != null) {
				connection.disconnect();
			}
			outStream.close();
			fileStream.close();
		}
	}

	/**
	 * Builds a horizontal progress dialog from 0 to 100 with the update title and description. The
	 * download thread starts only when CommonUtil.currentFileTimestampOk() is true.
	 */
	void showDownloadDialog(boolean optional) {
		downloadDialog = new ProgressDialog(this);
		downloadDialog.setMax(100);
		downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		downloadDialog.setTitle(getString(R.string.init_dowloading));
		downloadDialog.setMessage(Youku.updateTitle + "\n" + Youku.updateDescription);
		if (CommonUtil.currentFileTimestampOk()) {
			new DownloadApkThread(this, optional).start();
		}
		// Only an optional update gets a cancel button; the dialog also ignores the back key
		// because it is not cancelable.
		if (optional) {
			downloadDialog.setButton(getString(R.string.cancel), new DeleteApkFileListener(this));
		}
		downloadDialog.setCancelable(false);
		downloadDialog.show();
		// If the check fails, an optional update just dismisses and marks the download canceled,
		// while a mandatory one finishes this screen and exits the app.
		if (!CommonUtil.currentFileTimestampOk() && optional) {
			Youku.showTips(getString(R.string.init_none_sdcard));
			downloadDialog.dismiss();
			downloadCanceled = true;
		} else if (!CommonUtil.currentFileTimestampOk() && !optional) {
			Youku.showTips(getString(R.string.init_none_sdcard));
			downloadDialog.dismiss();
			finish();
			Youku.exitApp();
		}
	}

	/**
	 * 账户过期,弹出对话框
	 */
	void showAccountExpiredDialog(String name) {
		// An empty name shows nothing and leaves expiredDialogShown false, so onCreate can try
		// again later.
		if (!TextUtils.isEmpty(name)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(this.getString(R.string.account_expired_dialog_title));
			builder.setIcon(android.R.drawable.ic_dialog_info);
			// An AppConfig expiry value of 2 picks the expired message, and any other value the
			// will-expire message; each "#" in the text is replaced by the account name.
			String msg = getResources().getString(AppConfig.getSinaExpire() == 2 ?
					R.string.account_expired_dialog_message:R.string.account_will_expired_dialog_message);
			msg = msg.replace("#", name);
			builder.setMessage(msg);
			builder.setPositiveButton(this.getString(R.string.account_expired_dialog_btn), new ShareDialogClickListener(this));
			builder.setCancelable(true);
			builder.setOnCancelListener(new DialogCancelListener(this));
			builder.show();
			expiredDialogShown = true;
		}
	}
	
	/**
	 * The dialog cannot be cancelled, so the user must take its single button, handled by
	 * LoginRedirectListener.
	 */
	final void showAutoLoginError() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(this.getString(R.string.auto_login_error));
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setMessage(this.getString(R.string.more_accountManagement_login_password_havechange));
		builder.setPositiveButton(this.getString(R.string.auto_login_button), new LoginRedirectListener(this));
		builder.setCancelable(false);
		builder.show();
	}
	
	/**
	 * Hands apkFile to the package installer through a VIEW intent with the APK MIME type;
	 * downloadApk must have set apkFile first.
	 */
	final void installApk() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apkFile),
				"application/vnd.android.package-archive");
		startActivity(intent);
	}

	void showForceUpdateDialog() {
		if (!forceUpdateShown) {
			forceUpdateShown = true;
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getString(R.string.init_can_update_force));
			builder.setMessage(Youku.updateTitle + "\n" + Youku.updateDescription);
			builder.setPositiveButton(getString(R.string.init_update_now), new NetworkRetryExitListener(this));
			builder.setNegativeButton(getString(R.string.exit), new ExitDirectListener(this));
			builder.setCancelable(false);
			builder.show();
		}
	}

	/**
	 * Unlike the forced dialog there is no guard flag, so each call shows a new dialog.
	 */
	void showUpdateDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.init_can_update));
		builder.setMessage(Youku.updateTitle + "\n" + Youku.updateDescription);
		builder.setPositiveButton(getString(R.string.init_update_now), new NetworkRetryListener(this));
		builder.setNegativeButton(getString(R.string.init_update_nexttime), new CancelDialogClickListener(this));
		builder.setCancelable(false);
		builder.show();
	}

	/**
	 * The four helpers set the two bottom bar flags to each of the four combinations;
	 * dispatchKeyEvent reads them.
	 */
	void setHidingAndShowing() {
		hidingBottomBar = true;
		showingBottomBar = true;
	}

	void clearHidingAndShowing() {
		hidingBottomBar = false;
		showingBottomBar = false;
	}

	void setHidingOnly() {
		hidingBottomBar = true;
		showingBottomBar = false;
	}

	void setShowingOnly() {
		hidingBottomBar = false;
		showingBottomBar = true;
	}

	protected final void handlePendingJump() {
		// The pending flag is cleared before the intent is built, so a jump runs once. A null id
		// or the literal string "null" is skipped.
		if (Youku.deepLinkPending) {
			Youku.deepLinkPending = false;
			if (Youku.deepLinkIsUid) {
				if (!"null".equals(Youku.deepLinkUid) && Youku.deepLinkUid != null) {
					Intent intent = new Intent(TabMain.this, Activity_Space_Mine_New.class);
					Bundle bundle = new Bundle();
					bundle.putString("uid", Youku.deepLinkUid);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			} else {
				if (!"null".equals(Youku.deepLinkVid) && Youku.deepLinkVid != null) {
					Intent intent = new Intent(TabMain.this, Activity_VideoInfo.class);
					Bundle bundle = new Bundle();
					bundle.putString("vid", Youku.deepLinkVid);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		}
		if (Youku.pushPending) {
			/*按类型跳转到空间、视频或网页*/
			Youku.pushPending = false;
			if ((Youku.pushLinkType == 1)
					|| (Youku.pushLinkType == 2)
					|| (Youku.pushLinkType == 3)) {
				if (!TextUtils.isEmpty(Youku.pushLinkContent)) {
					Intent intent = new Intent();
					switch (Youku.pushLinkType) {
					case 1:
						intent.setClass(this, Activity_Space_Mine_New.class);
						intent.putExtra("uid", Youku.pushLinkContent);
						startActivity(intent);
						break;
					case 2:
						intent.setClass(this, Activity_VideoInfo.class);
						intent.putExtra("vid", Youku.pushLinkContent);
						startActivity(intent);
						break;
					case 3:
						intent.setClass(this, Activity_WebView.class);
						intent.putExtra("url", Youku.pushLinkContent);
						startActivity(intent);
						break;
					}

				}
			}
		}
	}

	/**
	 * Returns false only when there is no LocalActivityManager. After destroyActivity, reflection
	 * removes the id from the private mActivities map and mActivityArray, so a later startActivity
	 * with the same id builds a new activity.
	 */
	public final boolean clearTabActivity(String tagName) {
		boolean result = true;
		LocalActivityManager localActivityManager = getLocalActivityManager();
		if (localActivityManager != null) {
			localActivityManager.destroyActivity(tagName, false);
			// 通过反射从LocalActivityManager中移除该页面的记录
			try {
				Field activitiesField = LocalActivityManager.class
						.getDeclaredField("mActivities");
				if (activitiesField != null) {
					activitiesField.setAccessible(true);
					@SuppressWarnings("unchecked")
					Map<String, Object> activities = (Map<String, Object>) activitiesField
							.get(localActivityManager);
					if (activities != null) {
						activities.remove(tagName);
					}
					Field activityArrayField = LocalActivityManager.class
							.getDeclaredField("mActivityArray");
					if (activityArrayField != null) {
						activityArrayField.setAccessible(true);
						@SuppressWarnings("unchecked")
						ArrayList<Object> activityArray = (ArrayList<Object>) activityArrayField
								.get(localActivityManager);
						if (activityArray != null) {
							// The break right after remove stops the for-each loop at once;
							// iterating on after removing from the list would throw
							// ConcurrentModificationException.
							for (Object record : activityArray) {
								Field idField = record.getClass()
										.getDeclaredField("id");
								if (idField != null) {
									idField.setAccessible(true);
									String id = (String) idField.get(record);
									if (tagName.equals(id)) {
										activityArray.remove(record);
										break;
									}
								}
							}
						}
					}
				}
			} catch (Exception e) {
				// Any reflection failure is only printed and the method still returns true,
				// leaving the records in place.
				e.printStackTrace();
			}
		} else {
			result = false;
		}
		return result;
	}

	public boolean dispatchKeyEvent(KeyEvent paramKeyEvent) {
		// When both bottom bar flags are false, every key posts message 11 and no exit dialog is
		// shown; the event then reaches the final return.
		if (!hidingBottomBar && !showingBottomBar) {
			handler.sendEmptyMessage(11);
		} 
		else if ((paramKeyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK)
				&& (paramKeyEvent.getAction() == KeyEvent.ACTION_UP)) {
			AlertDialog.Builder localBuilder = new AlertDialog.Builder(this)
					.setTitle(R.string.tips)
					.setMessage(R.string.tab_exit)
					.setIcon(android.R.drawable.ic_dialog_info)
					.setPositiveButton(R.string.yes,
							new ExitConfirmListener(this))
					.setNegativeButton(R.string.no,
							new CancelDialogClickListener(this))
					.setCancelable(true);
			// While the current upload can be paused, the dialog switches to an alert icon and a
			// message warning about that upload.
			if ((UploadTask.getCurrentUpload() != null) && (UploadTask.getCurrentUpload().canPause())) {
				localBuilder.setIcon(android.R.drawable.ic_dialog_alert);
				localBuilder.setMessage(R.string.tab_exit_info);
			}
			AlertDialog localAlertDialog = localBuilder.create();
			localAlertDialog.show();
			// getButton only returns the buttons after show(), so these calls must follow it.
			localAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setFocusable(false);
			localAlertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setFocusable(false);
			return true;
		}
		// Back stays here: passed on, it would close the tab screen and TabMain without the dialog.
		return paramKeyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK || super.dispatchKeyEvent(paramKeyEvent);

	}

	/**
	 * Every touch goes to the detector before normal dispatch, so swipes are seen even when a
	 * child view consumes them; the detector's result is ignored.
	 */
	public boolean dispatchTouchEvent(MotionEvent ev) {
		gestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Without a stored uid this opens login with JumpToTab 0 instead of switching. When the
	 * attention badge is visible, a refresh broadcast with typeTab 0 is sent before the switch.
	 */
	public void onAttentionClick(View paramView) {
		tabType = 2;
		if (AppPrefs.getStringPref("uid").equals("")) {
			Intent localIntent = new Intent(TabMain.this, Activity_Login.class);
			localIntent.putExtra("targetActivity", tabMainClassName);
			localIntent.putExtra("IsFromTabMain", true);
			localIntent.putExtra("JumpToTab", 0);
			startActivity(localIntent);
		} else {
			if (attentionNumTip.getVisibility() == View.VISIBLE) {
				Intent localIntent = new Intent();
				localIntent
						.setAction("com.youku.paike.receiver_tabmain_click");
				localIntent.putExtra("clickrefresh", true);
				localIntent.putExtra("typeTab", 0);
				sendBroadcast(localIntent);
			}
			switchTab(0);
			ClickStats.getInstance();
			ClickStats.addAttentionClick();
			StatsTracker.getInstance(); 
			com.umeng.analytics.MobclickAgent.onEvent(this, "TabMain", "首页点击数");
		}
	}

	/**
	 * Counts the click, opens the camera and replaces the default transition with a
	 * grow-from-bottom animation.
	 */
	public void onCameraClick(View paramView) {
		ClickStats.getInstance();
		ClickStats.addCameraClick();
		StatsTracker.getInstance();
		com.umeng.analytics.MobclickAgent.onEvent(this, "TabMain", "拍摄点击数");
		Intent intent = new Intent(this, ActivityCamera.class);
		startActivity(intent);
		overridePendingTransition(R.anim.grow_from_bottom, R.anim.none);
	}

	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		startupFlagKey = startupFlagKey + Youku.getVersionName(this);
		setContentView(R.layout.tab);
		created = true;
		new MessageApi(this).checkPushState();
		// The auto-login error dialog appears only when this is not the first startup, the device
		// is connected, the user is not logged in, no auto login is running and the last one
		// failed.
		if (Youku.isNotFirstTimeStartup && Youku.isConnected
				&& (!AppConfig.getLoggedIn()) && !Youku.autoLoginRunning) {
			if (Youku.autoLoginFailed) {
				AppPrefs.setStringPref("loginAccount_backup", AppPrefs.getStringPref("loginAccount"));
								
				loginAccount = AppPrefs.getStringPref("loginAccount");
				AppPrefs.setStringPref("loginAccount_backup", loginAccount);
				showAutoLoginError();
			}
		}

		piazzaButton = (ImageButton) findViewById(R.id.tab_piazza);
		profileButton = (ImageButton) findViewById(R.id.tab_profile);
		attentionButton = (ImageButton) findViewById(R.id.tab_attention);
		setButton = (ImageButton) findViewById(R.id.tab_set);

		contentFlipper = (ViewFlipper) findViewById(R.id.frameLayout);
		notificationNumTip = (View) findViewById(R.id.notification_num_tip);
		attentionNumTip = (View) findViewById(R.id.attention_num_tip);

		notificationNumText = (TextView) notificationNumTip
				.findViewById(R.id.text_num);
		attentionNumText = (TextView) attentionNumTip
				.findViewById(R.id.text_num);
		
		attentionText = (TextView) findViewById(R.id.tab_attention_text);
		piazzaText = (TextView) findViewById(R.id.tab_piazza_text);
		profileText = (TextView) findViewById(R.id.tab_profile_text);
		setText = (TextView) findViewById(R.id.tab_set_text);
		
		uploadingIcon = (ImageView) findViewById(R.id.uploadingIcon);
		// 初始化 tab内容
		attentionButton.setOnClickListener(new AttentionClickListener(this));
		// Four placeholders fill the slots so switchTab can index them by tab and detect unloaded
		// tabs.
		contentFlipper.addView(new TextView(this), 0);
		contentFlipper.addView(new TextView(this), 1);
		contentFlipper.addView(new TextView(this), 2);
		contentFlipper.addView(new TextView(this), 3);
		if (TabMain.startTab < 0) {
			// With no requested tab, a logged-in user starts on attention (0) and anyone else on
			// the square (1).
			TabMain.startTab = (AppPrefs.isLoggedIn() ? 0 : 1);
		}
		uploadCheckPending = true;
		if ((!Youku.welcomeShown) && (Youku.isConnected)) {
			AccountManager.loadAccountInfo();
			ActivityWelcome.startBackgroundLoad();
		}
		slideInLeft = AnimationUtils.loadAnimation(this,
				R.anim.push_left_in);
		slideOutRight = AnimationUtils.loadAnimation(this,
				R.anim.push_right_out);
		slideInRight = AnimationUtils.loadAnimation(this,
				R.anim.push_right_in);
		slideOutLeft = AnimationUtils.loadAnimation(this,
				R.anim.push_left_out);
		tabMainReceiver = new TabMainActionReceiver(this);
		// Registered here and unregistered in onDestroy; the update broadcast at the end of this
		// method depends on this registration.
		registerReceiver(tabMainReceiver, new IntentFilter(
				tabMainClassName));

		setNumberTip(notificationNumTip, notificationNumText,
				NoticeCounters.getTotalCounter());
		
		
		notificationManager = (NotificationManager) this
				.getSystemService(NOTIFICATION_SERVICE);

		loginPasswordErrorReceiver = new TabMainRefreshReceiver(this);
		registerReceiver(loginPasswordErrorReceiver, new IntentFilter(
				"com.youku.paike.receiver_login_password_error"));

		pushActivityReceiver = new TabMainIntentReceiver(this);
		registerReceiver(
				pushActivityReceiver,
				new IntentFilter("com.youku.paike.receiver_tabmain_push_activity"));
		uploadStartReceiver = new TabMainShowReceiver(this);
		uploadFinishReceiver = new HideViewReceiver(this);
		registerReceiver(uploadStartReceiver, new IntentFilter("UPLOAD_START_BROADCAST"));
		registerReceiver(uploadFinishReceiver, new IntentFilter("UPLOAD_FINISH_BROADCAST"));
		gestureDetector = new GestureDetector(this);
		// The hide threshold of 44dp is larger than the show threshold of 25dp, so a scroll down
		// must travel further than a scroll up to post its message.
		bottomHideDistance = CommonUtil.dpToPx(44.0F);
		bottomShowDistance = CommonUtil.dpToPx(25.0F);
		bottomOffset = CommonUtil.dpToPx(59.0F);
		flingMinDistance = CommonUtil.dpToPx(15.0F);
		bottomBar = findViewById(R.id.bottom);
		bottomSlideOut = new TranslateAnimation(0, 0, 0, CommonUtil.dpToPx(58.0F));
		bottomSlideOut.setFillAfter(true);
		bottomSlideOut.setDuration(animDuration);
		bottomSlideOut.setAnimationListener(new BottomBarHideListener(this));
		bottomSlideIn = new TranslateAnimation(0, 0, CommonUtil.dpToPx(58.0F), 0);
		bottomSlideIn.setFillAfter(true);
		bottomSlideIn.setDuration(animDuration);
		bottomSlideIn.setAnimationListener(new BottomBarShowListener(this));
		
		bottomUpPart = findViewById(R.id.bottom_up_part);
		bottomUpPartSlideOut = new TranslateAnimation(0, 0, 0, CommonUtil.dpToPx(58.0F));
		bottomUpPartSlideOut.setFillAfter(true);
		bottomUpPartSlideOut.setDuration(animDuration);
		bottomUpPartSlideOut.setAnimationListener(new TopBarHideListener(this));
		bottomUpPartSlideIn = new TranslateAnimation(0, 0, CommonUtil.dpToPx(58.0F), 0);
		bottomUpPartSlideIn.setFillAfter(true);
		bottomUpPartSlideIn.setDuration(animDuration);
		bottomUpPartSlideIn.setAnimationListener(new TabMainAnimationListener(this));
		
		// Opens the user's own video list once, then clears the request flag so later creations do
		// not reopen it.
		if(Youku.openMyVideoList && FragmentActivity_VideoList_Mine.needsRefresh){
			
			Intent tntent = new Intent(getApplicationContext(), FragmentActivity_VideoList_Mine.class);
			startActivity(tntent);
			Youku.openMyVideoList = false;
		}
		
		bottomHideReceiver = new BottomHideToggleReceiver(this);
		registerReceiver(bottomHideReceiver, new IntentFilter("com.youku.paike.tabmain.bottom_hide"));
		// Sent right after registering, so this instance's own receiver gets the initial toggle.
		sendBroadcast(new Intent("com.youku.paike.tabmain.bottom_hide") );
		
		accountExpiredReceiver = new AccountReceiver(this);
		registerReceiver(accountExpiredReceiver, new IntentFilter("com.youku.paike.tabmain.account_expired"));
		// expiredDialogShown keeps a recreated screen path from showing the expiry dialog twice
		// within this instance.
		if (Youku.accountExpired && !TextUtils.isEmpty(Youku.expiredAccountName) && !expiredDialogShown) {
			showAccountExpiredDialog(Youku.expiredAccountName);
		}
		
		// Update types 2 and 3 send BROADCAST_TYPE 104 through the application context to the
		// action tabMainReceiver listens for.
		if (Youku.updateType == 3 || Youku.updateType == 2) {
			Intent intent = new Intent(tabMainClassName);
			intent.putExtra("BROADCAST_TYPE", 104);
			Youku.appContext.sendBroadcast(intent);
		}
	}

	protected void onDestroy() {
		super.onDestroy();
		
		// Each receiver is unregistered only if it was created, which holds when onCreate ran to
		// the end.
		if (tabMainReceiver != null) {
			unregisterReceiver(tabMainReceiver);
		}
		if (loginPasswordErrorReceiver != null) {
			unregisterReceiver(loginPasswordErrorReceiver);
		}
		if (pushActivityReceiver != null) {
			unregisterReceiver(pushActivityReceiver);
		}
		if (uploadStartReceiver != null) {
			unregisterReceiver(uploadStartReceiver);
		}
		if (uploadFinishReceiver != null) {
			unregisterReceiver(uploadFinishReceiver);
		}
		if (bottomHideReceiver != null) {
			unregisterReceiver(bottomHideReceiver);
		}
		if (accountExpiredReceiver != null) {
			unregisterReceiver(accountExpiredReceiver);
		}
	}

	public boolean onDown(MotionEvent e) {
		return false;
	}

	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Only vertical movement counts: an upward fling (start below end) posts 10, a downward
		// one posts 11. Returning false leaves the event unconsumed.
		if (Math.abs(e1.getY() - e2.getY()) > flingMinDistance) {
			if (e1.getY() > e2.getY()) {
				handler.sendEmptyMessage(10);
			}
			if (e1.getY() < e2.getY()) {
				handler.sendEmptyMessage(11);
			}
		}
		return false;
	}

    public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

	public void onLongPress(MotionEvent e) {
	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// y is start minus current position, so a negative value means the finger moved down; for
		// example, moving 50px down past a 44px hide threshold posts 11.
		float y = e1.getY() - e2.getY();
		if (y < 0 && Math.abs(y) > bottomHideDistance) {
			handler.sendEmptyMessage(11);
		}
		else if(y > 0 && Math.abs(y) > bottomShowDistance) {
			handler.sendEmptyMessage(10);
		}			
		return false;
	}

	/**
	 * The square tab needs no login and switches at once.
	 */
	public void onPiazzaClick(View paramView) {
		tabType = 1;
		switchTab(1);
		ClickStats.getInstance();
		ClickStats.addPiazzaClick();
		StatsTracker.getInstance();
		com.umeng.analytics.MobclickAgent.onEvent(this, "TabMain", "广场点击数");
	}

	/**
	 * Statistics are counted before the login check, so a click that leads to login is still
	 * counted.
	 */
	public void onProfileClick(View paramView) {

		tabType = 4;
		ClickStats.getInstance();
		ClickStats.addMessageClick();
		StatsTracker.getInstance();
		com.umeng.analytics.MobclickAgent.onEvent(this, "TabMain", "消息点击数");
		if (AppPrefs.getStringPref("uid").equals("")) {
			Intent localIntent = new Intent(this, Activity_Login.class);
			localIntent.putExtra("targetActivity", tabMainClassName);
			localIntent.putExtra("IsFromTabMain", true);
			localIntent.putExtra("JumpToTab", 2);
			startActivity(localIntent);
		} else {
			switchTab(2);
		}
	}

	protected void onResume() {
		super.onResume();
		// finish() does not return early, so the rest of onResume still runs on a closing screen.
		if (finishOnResume) {
			finish();
		}
		if (needReload) {
			// Rebuilds all four placeholders and destroys the cached message and space activities,
			// so those tabs reload on their next switch.
			contentFlipper.removeAllViews();
			for (int i = 0; i < 4; i++) {
				contentFlipper.addView(new TextView(this), i);
			}
			// 清除消息和个人空间页面的缓存
			clearTabActivity("Module2");
			clearTabActivity("Module3");
			needReload = false;
		}
		// With no pending tab: a logged-out user goes to the square unless it is already current
		// and loaded, and a logged-in user goes to attention only when the current slot still
		// holds a placeholder.
		if (startTab == -1) {
			if (AppPrefs.getStringPref("uid").equals("")) {
				if (currentTab != 1
						|| (currentTab == 1 && (contentFlipper.getChildAt(1) instanceof TextView))) {
					startTab = 1;
				}
			} else {
				if (contentFlipper.getChildAt(currentTab) instanceof TextView) {
					startTab = 0;
				}
			}

		}

		// The tab opens through its click handler, so login gating, tabType and statistics all
		// apply.
		if (startTab == 1) {
			onPiazzaClick(null);
		} else if (startTab == 0) {
			onAttentionClick(null);
		} else if (startTab == 3) {
			onSetClick(null);
		} else if (startTab == 2) {
			onProfileClick(null);
		}
		// A logged-out user who asked for tab 2 gets startTab 1, so the next resume opens the
		// square; any other case clears the pending tab.
		if (AppPrefs.getStringPref("uid").equals("") && startTab == 2) {
			startTab = 1;
		} else {
			startTab = -1;
		}
		
		if (uploadCheckPending) {
			uploadCheckPending = false;
			List<UploadInfo> dataList = (List<UploadInfo>) UploadTask.getAllUploads();
			// Each upload record is refreshed, and its local file or folder is deleted when its
			// profile asks for that.
			for (UploadInfo info : dataList) {
				UploadTask.refreshUploadInfo(info);
				if (info.getProfile() != null && info.getProfile().shouldDeleteLocal()) {
					File deleteFile = new File(info.getLocalPath());
					CommonUtil.deleteRecursively(deleteFile);	
				}
			}
			// The resume prompt appears only when connected, logged in, nothing is uploading, the
			// limit check passes and unfinished uploads exist; a limited state shows a toast
			// instead.
			if (Youku.isConnected && AppPrefs.isLoggedIn() && UploadTask.getCurrentUpload() == null) {
				boolean isUploadingLimited = UploadTask.isUploadLimited(System.currentTimeMillis(), null);
				if (!isUploadingLimited) {
					final List<UploadInfo> unfinishedUploadInfoList = UploadTask.getUnfinishedUploads();
					if (unfinishedUploadInfoList.size() > 0) {
						uploadingIcon.setVisibility(View.VISIBLE);
						new AlertDialog.Builder(TabMain.this)
								.setTitle(R.string.mode_setup_title)
								.setMessage(R.string.tab_auto_upload)
								.setIcon(android.R.drawable.ic_dialog_info)
								.setPositiveButton(R.string.yes,
										new UploadRetryListener(
												this,
												unfinishedUploadInfoList))
								.setNegativeButton(R.string.no,
										new CloseDialogClickListener(this))
								.setCancelable(true).create().show();
					}
				}
				else {
					Youku.showToastById(R.string.uploading_tips1);
				}
			}
		}
		// Message 2 is posted 300ms after every resume, whichever branch ran above.
		handler.sendEmptyMessageDelayed(2, 300);
	}

	/**
	 * Sets tabType 3 and counts the click; without a stored uid it opens login with JumpToTab 3,
	 * otherwise it switches to tab 3.
	 */
	public void onSetClick(View paramView) {
		tabType = 3;
		ClickStats.getInstance();
		ClickStats.addSpaceClick();
		StatsTracker.getInstance();
		com.umeng.analytics.MobclickAgent.onEvent(this, "TabMain", "空间点击数");
		if (AppPrefs.getStringPref("uid").equals("")) {
			Intent localIntent = new Intent(this, Activity_Login.class);
			localIntent.putExtra("targetActivity", tabMainClassName);
			localIntent.putExtra("IsFromTabMain", true);
			localIntent.putExtra("JumpToTab", 3);
			startActivity(localIntent);
		} else {
			switchTab(3);
		}
	}
	
	public void onShowPress(MotionEvent e) {
	}

	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

}
