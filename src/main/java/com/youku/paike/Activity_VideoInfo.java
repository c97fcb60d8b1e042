/*
 * Drives one video's detail screen: a player and its metadata sit as a header above a
 * pull-to-refresh comment list, with follow, like, share, edit and delete controls around them.
 * onCreate reads the intent extras and builds the views. If a VideoInfo arrived in the intent it
 * fills the screen at once; if the network is up it also starts a VideoInfoTask that reports to
 * dataHandler. Playback goes through playVideo, which checks network, Wi-Fi and video type and
 * then starts an access task or asks the user first, with two flags blocking duplicate requests.
 * Receivers and EventBus are registered in onCreate/onResume and released in onDestroy/onPause in
 * matching pairs.
 */
package com.youku.paike;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.ClipboardManager;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXVideoObject;
import com.umeng.analytics.MobclickAgent;
import com.youku.framework.PageLoader;
import com.youku.paike.autocomplete.AutoCompleteItem;
import com.youku.paike.autocomplete.AutoCompleteReset;
import com.youku.paike.prefs.AppPrefs;
import com.youku.paike.model.ContactInfo;
import com.youku.paike.model.RefCountedList;
import com.youku.paike.model.VideoInfo;
import com.youku.paike.model.VideoInfo2;
import com.youku.paike.session.LikeTask;
import com.youku.paike.util.ClickStats;
import com.youku.paike.util.CommonUtil;
import com.youku.paike.util.StatsTracker;
import com.youku.paike.videolist.Activity_VideoInfo_Editing;
import com.youku.paike.widget.FUVideoView;
import com.youku.paike.widget.pulltorefresh.PullToRefreshListView;
import com.youku.paike.x86.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * Most fields are public or package-visible because the separate listener, handler and task
 * classes are built with this activity and read or change its state, as the static helpers below
 * also do.
 */
public class Activity_VideoInfo extends Activity {
	// View
	public static final int videoPlayerHeight = CommonUtil
			.pxToDp((float) (Youku.screenHeight * 2 / 3));
	public View topContainer;
	public View videoInfoPart;
	public FUVideoView videoView;
	public ProgressBar playerLoading;
	public TextView titleText;
	public TextView playCountText;
	public TextView commentCountText;
	public TextView rerweetCountText;
	public TextView likeCountText;
	public TextView timeText;
	public View locationPart;
	public TextView locationText;
	public TextView postFromText;
	public View likePart;
	public ImageView moveImage;
	public View headerView;
	public View noCommentView;
    public View weixinShareView;
    public View emailShareView;
    public View msgShareView;
    public View editPart,operatePart,deletePart,linePart;
    public Button editButton;
    public Button deleteButton;
    public Button weixinShareButton;
    public Button emailShareButton;
    public Button msgShareButton;
    public View shareView;
    public PopupWindow sharePopup;
	ProgressBar commentLoading;
	Button refreshButton;
	ListView commentListView;
	Button rerweetButton;
	ImageView commentButton;
	ProgressDialog progressDialog;
	Button shareButton;
	Button likeButton;
	Drawable headDrawable;
	View commentPart;
	LikeTask likeTask;
	PullToRefreshListView pullRefreshList;
	TextView errorInfoText;
	TextView noNetworkText;
	View relativeLayout;
	View bottomPart;
	public TextView userNameText;
	public ImageView userHeadImage;
	Button addAttentionButton;
	Button cancelAttentionButton;
	ProgressBar attentionLoading;
	View borderView;
	DisplayMetrics displayMetrics;
	int screenWidth;
	int screenHeight;
	int timeoutMs;
	OrientationEventListener orientationListener;
	VideoInfo2 videoDetail;
	public IWXAPI wxApi;
	public String videoId;
	public String statusId;
	public String statusUid;
	private String imageUrl;
	private int videoWidth;
	public String webShareUrl;
	private int videoHeight;
	public String videoPlayUrl;
	public int playPosition;
	public String playToken;
	/**
	 * Becomes true in onCreate and false in onDestroy, so code running later can tell whether the
	 * screen still exists.
	 */
	public boolean isActivityAlive = false;
	CommentListAdapter commentAdapter;
	RefCountedList commentList;
	// Tasks
	VideoInfoTask detailLoadTask;
	CommentLoadTask commentLoadTask;
	PageLoader deleteVideoRequest;
	PageLoader deleteStatusRequest;
	private final int requestVideoInfo = 201;
	private final int requestComment = 202;
	private final int requestLike = 203;
	private final int requestShare = 204;
	private final int requestFollow = 205;
	private final int requestDelete = 206;
	private boolean networkAvailable = false;
	boolean isOwnVideo = false;
	public boolean keepOrientation = false;
	private final int requestEdit = 777;
	/**
	 * Stays -1 until onCreate has a passed-in VideoInfo; it then becomes 1 when the stored uid
	 * owns the video, 2 when it owns the status, and 0 otherwise.
	 */
	int ownerRole = -1;
	private final int codeDeleteVideo = 10;
	private final int codeDeleteStatus = 11;
	private final int codeReplyStatus = 12;
	private final int codeLoginComment = 130;
	int commentPageIndex = 0;
	int commentPageCount = 0;
	/**
	 * Reset to -1 in onPause so the next orientation reading after resume is not compared with an
	 * old one.
	 */
	int lastOrientation = -1;
	private final int orientationPortrait = 1;
	private final int orientationLandscape = 2;
	private final int orientationReversePortrait = 3;
	private final int orientationReverseLandscape = 4;
	/**
	 * Holds the system auto-rotate setting read in readAutoRotateSetting; only the value 1 lets
	 * onResume enable the orientation listener.
	 */
	int accelerometerRotation = 0;
	boolean orientationEnabled = true;
	boolean hasPendingLoad;
	/**
	 * Chosen before the context menu opens and read once by onCreateContextMenu, which resets it
	 * to 0.
	 */
	int contextMenuType;
	boolean isLoadingMore;
	boolean isLoadingDetail;
	int pendingCount;
	/**
	 * Position in the list view, where the header view takes position 0, so the matching comment
	 * is entries.get(selectedCommentPosition - 1).
	 */
	public int selectedCommentPosition;
	// Others
	private VideoInfo videoInfo;
	private boolean eventBusRegistered = false;
	private ImageLoader imageLoader;
	private ImageLoader detailImageLoader;
	/**
	 * Receives results from AccessCheckTask and the stop message sent in onDestroy, while
	 * dataHandler serves the loading tasks and AccessVerifyTask.
	 */
	Handler messageHandler = new VideoInfoHandler(this);
	AdapterView.OnItemClickListener itemClickListener = new CommentItemClickListener3(this);
	View.OnClickListener buttonClickListener = new ActionButtonClickListener(this);
	Dialog shareDialog;
	private BroadcastReceiver countChangeReceiver;
	private BroadcastReceiver localReceiver;
	Handler dataHandler = new VideoInfoHandler2(this);
	private AbsListView.OnScrollListener scrollListener = new VideoListScrollListener(this);
	private View.OnClickListener refreshClickListener = new RefreshClickListener2(this);
	/**
	 * Set when a Wi-Fi check, password prompt or access verification starts on the non-offline
	 * path, so repeated play requests do not start a second one; nothing in this class sets it
	 * back to false.
	 */
	public boolean isVerifyingAccess = false;
	/**
	 * Does the same job as isVerifyingAccess for the offline-mode path, which uses
	 * AccessCheckTask.
	 */
	public boolean isCheckingAccess = false;
	/**
	 * Set at the start of playVideo and cleared when onCreate starts automatic playback or when
	 * clearPendingPlay runs.
	 */
	boolean pendingPlay = false;
	boolean externalPlayerStarted = false;

	static String getMyShareSmsText(Activity_VideoInfo activity, String url) {
		// Appends the share URL directly to the localized template text, with no separator added.
		return activity.getString(R.string.video_info_share_sms_my_text) + url;
	}

	// Measures a view that has not been laid out yet
	static void measureView(View view) {
		// A view that has no layout params is measured as WRAP_CONTENT in both directions.
		ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
		if(layoutParams == null){
			layoutParams = new ViewGroup.LayoutParams(-2, -2);
		}
		// With a zero, unspecified parent spec, a fixed width becomes an exact spec; wrap and
		// match widths leave the width unconstrained.
		int childMeasureSpec = ViewGroup.getChildMeasureSpec(0, 0, layoutParams.width);
		int height = layoutParams.height;
		// A positive fixed height is measured with MeasureSpec.EXACTLY; any other height,
		// including wrap or match, is measured as UNSPECIFIED so the view reports its natural
		// height.
		view.measure(childMeasureSpec,
				height > 0 ? View.MeasureSpec.makeMeasureSpec(height, 1073741824)
				: View.MeasureSpec.makeMeasureSpec(0, 0));
	}

	static String getOthersShareSmsText(Activity_VideoInfo activity, String url) {
		return activity.getString(R.string.video_info_share_sms_others_text) + url;
	}

	/**
	 * Maps the activity's own orientation codes to platform constants: 1 gives portrait, 3
	 * landscape and 4 reverse landscape; any other value, such as 2, leaves the requested
	 * orientation unchanged.
	 */
	static void applyRequestedOrientation(Activity_VideoInfo activity, int orientation) {
		switch(orientation){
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

	static void deleteVideo(Activity_VideoInfo activity, String vid) {
		// The request, including its vid, is built only on the first call; later calls run the
		// same loader again, whatever vid they pass.
		if(activity.deleteVideoRequest == null){
			activity.deleteVideoRequest = new PageLoader("http://api.videoshare.example/user/uploads/del", "vid=" + vid, new VideoDeleteCallback(activity));
		}
		activity.deleteVideoRequest.startTask();
	}

	static void openEditing(Activity_VideoInfo activity) {
		// The edit screen is started with request code 777, which onActivityResult matches against
		// requestEdit to copy back title, tags, description and type.
		Intent intent = new Intent(activity, Activity_VideoInfo_Editing.class);
		intent.putExtra("vid", activity.videoId);
		intent.putExtra("title", activity.videoDetail.title);
		intent.putStringArrayListExtra("tags", (ArrayList) activity.videoDetail.tags);
		intent.putExtra("desc", activity.videoDetail.description);
		intent.putExtra("type", activity.videoDetail.type);
		activity.startActivityForResult(intent, 777);
	}

	static void deleteStatus(Activity_VideoInfo activity, String statusId) {
		// As with deleteVideo, the status id is fixed when the loader is first created and reused
		// on later calls.
		if(activity.deleteStatusRequest == null){
			activity.deleteStatusRequest = new PageLoader("http://api.videoshare.example/status/del", "statusid=" + statusId, new StatusCallback(activity));
		}
		activity.deleteStatusRequest.startTask();
	}

	static void showDeleteVideoDialog(Activity_VideoInfo activity) {
		new AlertDialog.Builder(activity)
		.setTitle(R.string.delete)
		.setIcon(android.R.drawable.ic_delete)
		.setMessage(R.string.del_video_sure_msg)
		.setPositiveButton(R.string.done, new DeleteConfirmListener(activity))
		.setNegativeButton(R.string.cancel, new DismissOnlyListener(activity))
		.show();
	}

	static void deleteComment(Activity_VideoInfo activity, int position) {
		AsyncTask task = new DeleteCommentTask3(activity, position);
		// Below API 11 plain execute is used; from 11 on, executeOnExecutor with the thread pool
		// lets the delete run in parallel instead of queueing behind other AsyncTasks on the
		// serial executor.
		if(Youku.sdkVersion < 11) {
			task.execute(new Void[0]);
		} else {
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
		}
	}

	static void showDeleteStatusDialog(Activity_VideoInfo activity) {
		new AlertDialog.Builder(activity)
		.setTitle(R.string.tips)
		.setMessage(R.string.space_dynamic_del_tip_msg)
		.setIcon(android.R.drawable.ic_delete)
		.setPositiveButton(R.string.space_dynamic_del_sure, new DeleteDynamicConfirmListener(activity))
		.setNegativeButton(R.string.space_dynamic_del_cancel, new DismissDialogListener5(activity))
		.show();
	}

	/**
	 * Clears pendingPlay and always returns false.
	 */
	static boolean clearPendingPlay(Activity_VideoInfo activity) {
		activity.pendingPlay = false;
		return false;
	}

	private void showNotWifiDialog(){
		// Both branches show the same non-cancelable prompt, so it can only be closed with one of
		// its two buttons; only the listeners differ, matching the offline-mode and normal paths
		// in playVideo.
		if(Youku.isOfflineMode) {
			new AlertDialog.Builder(this)
			.setTitle(getString(R.string.tips))
			.setIcon(android.R.drawable.ic_dialog_info)
			.setMessage(getString(R.string.play_video_notwifi_ask_message))
			.setPositiveButton(R.string.done, new FriendDialogConfirmListener(this))
			.setNegativeButton(R.string.cancel, new FriendDialogCancelListener(this))
			.setCancelable(false)
			.create().show();
		} else {
			new AlertDialog.Builder(this)
			.setTitle(getString(R.string.tips))
			.setIcon(android.R.drawable.ic_dialog_info)
			.setMessage(getString(R.string.play_video_notwifi_ask_message))
			.setPositiveButton(R.string.done, new PlayDialogConfirmListener(this))
			.setNegativeButton(R.string.cancel, new PlayDialogCancelListener(this))
			.setCancelable(false)
			.create().show();
		}
	}
	/**
	 * Prompts for a video password; the field accepts at most 10 characters and masks input, and
	 * the confirm listener receives the EditText to read what was typed.
	 */
	final void showPasswordDialog() {
		EditText passwordEdit = new EditText(this);
		passwordEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10) });
		passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		// Picks the listener pair the same way as showNotWifiDialog, so the offline-mode path and
		// the normal path each handle the answer with their own access task.
		if(Youku.isOfflineMode) {
			new AlertDialog.Builder(this)
			.setTitle(getString(R.string.tips))
			.setMessage(getString(R.string.play_video_input_password))
			.setView(passwordEdit)
			.setIcon(android.R.drawable.ic_dialog_info)
			.setPositiveButton(R.string.done, new PasswordDialogConfirmListener(this, passwordEdit))
			.setNegativeButton(R.string.cancel, new FriendDialogDismissListener(this))
			.setCancelable(false)
			.create().show();
		} else {
			new AlertDialog.Builder(this)
			.setTitle(getString(R.string.tips))
			.setMessage(getString(R.string.play_video_input_password))
			.setView(passwordEdit)
			.setIcon(android.R.drawable.ic_dialog_info)
			.setPositiveButton(R.string.done, new PlayPasswordDialogConfirmListener(this, passwordEdit))
			.setNegativeButton(R.string.cancel, new PlayDialogDismissListener(this))
			.setCancelable(false)
			.create().show();
		}
	}
	/**
	 * If the setting is missing, the stack trace is printed and accelerometerRotation keeps its
	 * previous value, initially 0, so auto-rotation stays off.
	 */
	final void readAutoRotateSetting() {
		try {
			accelerometerRotation = Settings.System.getInt(getContentResolver(), "accelerometer_rotation");
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}
	}

    /**
     * Builds the share/more popup once; onCreate calls it before the intent is read, so ownerRole
     * still holds its current value at that point.
     */
    public final void initShareView() {
        shareView = LayoutInflater.from(this).inflate(R.layout.video_info_share, null);
        weixinShareButton = (Button)shareView.findViewById(R.id.btn_share_weixin);
        weixinShareView = shareView.findViewById(R.id.view_share_weixin);
        emailShareButton = (Button)shareView.findViewById(R.id.btn_share_email);
        emailShareView = shareView.findViewById(R.id.view_share_email);
        msgShareButton = (Button)shareView.findViewById(R.id.btn_share_msg);
        msgShareView = shareView.findViewById(R.id.view_share_msg);
        editButton = (Button)shareView.findViewById(R.id.btn_more_edit);
        deleteButton = (Button)shareView.findViewById(R.id.btn_more_delete);
        editPart = shareView.findViewById(R.id.view_edit_part);
        operatePart = shareView.findViewById(R.id.view_operate_part);
        deletePart = shareView.findViewById(R.id.view_delete_part);
        linePart = shareView.findViewById(R.id.view_line_part);
        weixinShareView.setOnClickListener(new ShareClickListener(this));
        msgShareView.setOnClickListener(new FollowClickListener2(this));
        emailShareView.setOnClickListener(new ShareEmailClickListener(this));
        editPart.setOnClickListener(new EditClickListener(this));
        deletePart.setOnClickListener(new DeleteClickListener(this));
        // Role 2 hides only the edit entry, role 0 hides the edit/delete block and its divider,
        // and any other role, including the initial -1, leaves all entries visible.
        if(ownerRole == 2){
        	editPart.setVisibility(View.GONE);
        } else if(ownerRole == 0){
        	operatePart.setVisibility(View.GONE);
        	linePart.setVisibility(View.GONE);
        }
        // -2 is WRAP_CONTENT in both directions; the transparent background drawable is set
        // because a PopupWindow with no background does not dismiss on outside touches on older
        // Android releases.
        sharePopup = new PopupWindow(shareView, -2, -2, true);
        sharePopup.setBackgroundDrawable(new ColorDrawable(0));
        sharePopup.setFocusable(true);
        sharePopup.setTouchable(true);
        sharePopup.setOutsideTouchable(true);
        sharePopup.setTouchInterceptor(new DismissTouchListener(this));
    }


	/**
	 * Reuses one loader for the thumbnail; with no callback it returns only what the loader can
	 * supply now, so the result may be null and callers must accept a share without a thumbnail.
	 */
	public Drawable getHeadDrawable() {
		if (detailImageLoader == null){
			detailImageLoader = new ImageLoader();
		}
		Drawable result = detailImageLoader.loadDrawable(videoDetail.thumbUrl, (DrawableCallback) null);
		if (result == null){
			return null;
		}
		return result;
	}

	/**
	 * A changeValue of 1 adds one like; any other value removes one but never takes the count
	 * below 0. Both show the raw number, unlike bindVideoInfo, which formats it with formatCount.
	 */
	public final void updateLikeCount(int changeValue){
		if(changeValue == 1){
			videoDetail.likeCount ++;
			likeCountText.setText(videoDetail.likeCount + "");
		} else if(videoDetail.likeCount > 0){
			videoDetail.likeCount --;
			likeCountText.setText(videoDetail.likeCount + "");
		}
	}
	/**
	 * The drawable must be a BitmapDrawable because of the cast; its bitmap is scaled to 120x90
	 * for the thumbnail.
	 */
	public final void shareVideoToWeixin(Drawable headDrawable, String s,String targetUrl, boolean isTimeline){
        WXVideoObject videoObject = new WXVideoObject();
        videoObject.videoUrl = targetUrl;
        WXMediaMessage msg = new WXMediaMessage(videoObject);
        msg.title = getString(R.string.video_info_share_weixin_title);
        msg.description = s;
        if(headDrawable != null){
        	Bitmap b = ((BitmapDrawable) headDrawable).getBitmap();
        	msg.thumbData = com.tencent.mm.sdk.platformtools.Util.bmpToByteArray(Bitmap.createScaledBitmap(b, 120, 90, true));
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A timestamp-based transaction id gives each request its own identifier.
        req.transaction = "paike" + System.currentTimeMillis();
        req.message = msg;
        // Scene 1 posts to the timeline and 0 sends to a single chat, matching the two share
        // entries handled in onContextItemSelected.
        req.scene = (isTimeline ? 1 : 0);
        wxApi.sendReq(req);
    }
	public final void showTipDialog(String tip){
		new AlertDialog.Builder(this)
		.setTitle(getString(R.string.tips))
		.setIcon(android.R.drawable.ic_dialog_info)
		.setMessage(tip)
		.setPositiveButton(R.string.done, new WeixinDownloadDialogListener(this))
		.setNegativeButton(R.string.cancel, new VideoInfoDialogCancelListener(this))
		.setCancelable(false)
		.create().show();
	}
	public final void bindVideoInfo(){
		// A null drawable means the avatar is not available yet, so the default head image is
		// shown meanwhile; the callback object is passed to the loader for a later result.
		headDrawable = imageLoader.loadDrawable(videoDetail.avatarUrl, new VideoInfoCoverLoader(this));
		if(headDrawable == null){
			userHeadImage.setBackgroundResource(R.drawable.head32_32);
		} else{
			userHeadImage.setBackgroundDrawable(headDrawable);
		}
		userHeadImage.setOnClickListener(new VideoInfoOpenSpaceClickListener(this));
		userNameText.setText(videoDetail.userName);
		userNameText.setOnClickListener(new VideoInfoOpenSpaceTapListener(this));
		// The cover is loaded here only when the intent carried no imageURL, because onCreate has
		// already loaded the cover from that URL.
		if(TextUtils.isEmpty(imageUrl)){
			videoView.loadCover(videoDetail.thumbUrl,videoDetail.videoWidth, videoDetail.videoHeight, videoPlayerHeight);
		}
		videoView.setOnCompletionListener(new VideoInfoCompletionListener(this));
		videoView.setOnVideoSizeChangedListener(new VideoInfoVideoSizeListener(this));
		// The video's state picks the player's click handling: 0 transcoding, 1 failed, 2 queued,
		// 3 playable, 4 shielded.
		videoView.setTouchMode((int) videoDetail.state);
		titleText.setText(videoDetail.title);
		playCountText.setText(CommonUtil.formatCount(videoDetail.playCount));
		commentCountText.setText(CommonUtil.formatCount(videoDetail.commentCount));
		rerweetCountText.setText(CommonUtil.formatCount(videoDetail.rerweetCount));
		likeCountText.setText(CommonUtil.formatCount(videoDetail.likeCount));
		timeText.setText(CommonUtil.formatDateTimeAgo(videoDetail.createdAt));
		if(TextUtils.isEmpty(videoDetail.location)){
			locationPart.setVisibility(View.GONE);
		} else {
			locationPart.setVisibility(View.VISIBLE);
			locationText.setText(videoDetail.location);
			locationPart.setOnClickListener(new VideoInfoLbsClickListener(this));
		}
		// Post source codes start at 120 and index labelNames; out-of-range values fall back to
		// entry 0, e.g. 122 gives label 2 and 100 gives -20, which becomes 0.
		int postFromCode = videoDetail.postFromCode - 120;
		if(postFromCode < 0 || postFromCode >= AppConstants.labelNames.length) {
			postFromCode = 0;
		}
		postFromText.setText(AppConstants.labelNames[postFromCode]);
		likePart.setOnClickListener(new VideoInfoLikedClickListener(this));
		if(commentList.entries.size() > 0){
			noCommentView.setVisibility(View.GONE);
		} else{
			noCommentView.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Loads the next page of comments only when every check passes, e.g. with position 20 and
	 * index 40, pos 18 loads (20 - 18 = 2 is at most 3) but pos 15 does not (difference 5);
	 * nothing loads while flagged is set, when index is 10 or less, or when pos or position has
	 * reached index.
	 */
	public final void loadMoreComments(int pos){
		if(!Youku.isConnected || commentList.flagged
				|| commentList.position - pos > 3
				|| commentList.index <= 10 
				|| pos >= commentList.index
				|| commentList.position >= commentList.index) {
			return;
		}
		// A new task is created for each page because an AsyncTask can run only once; it reports
		// through dataHandler and receives the adapter.
		commentLoadTask = new CommentLoadTask(commentList, videoId, false, commentAdapter);
		if(Youku.sdkVersion < 11) {
			commentLoadTask.execute(new Handler[] { dataHandler });
		} else {
			commentLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Handler[] { dataHandler });
		}
		commentLoading.setVisibility(View.VISIBLE);
	}

	public final void updateNoCommentView(){
		if(commentList.entries.size() > 0){
			noCommentView.setVisibility(View.GONE);
		} else {
			noCommentView.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * The follow buttons stay hidden when nobody is logged in or the viewer owns the video;
	 * otherwise the followed flag chooses add or cancel, and cancelDouble picks the double or
	 * single cancel background.
	 */
	public final void updateAttentionButtons(){
		attentionLoading.setVisibility(View.INVISIBLE);
		if(!AppConfig.getLoggedIn() || isOwnVideo){
			addAttentionButton.setVisibility(View.INVISIBLE);
			cancelAttentionButton.setVisibility(View.INVISIBLE);
		} else if(AppConfig.getLoggedIn() && !videoDetail.followed){
			addAttentionButton.setVisibility(View.VISIBLE);
			cancelAttentionButton.setVisibility(View.INVISIBLE);
		} else if(AppConfig.getLoggedIn() && videoDetail.followed){
			if (videoDetail.cancelDouble){
				cancelAttentionButton.setBackgroundResource(R.drawable.cancle_btn_double_small);
			} else {
				cancelAttentionButton.setBackgroundResource(R.drawable.cancle_btn_single_small);
			}
			addAttentionButton.setVisibility(View.INVISIBLE);
			cancelAttentionButton.setVisibility(View.VISIBLE);
		}
		userNameText.setText(videoDetail.userName);
		// The avatar is refreshed as in bindVideoInfo, with the default head shown while the
		// loader returns null.
		headDrawable = imageLoader.loadDrawable(videoDetail.avatarUrl, new VideoInfoCoverSetter(this));
		if(headDrawable == null){
			userHeadImage.setBackgroundResource(R.drawable.head32_32);
		} else{
			userHeadImage.setBackgroundDrawable(headDrawable);
		}
		userHeadImage.setOnClickListener(new VideoInfoOpenSpaceButtonListener(this));
	}
	public final void updateLikeButton(){
		if (videoDetail.liked) {
			likeButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.details_btn_like));
		} else {
			likeButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.details_btn_dislike));
		}
	}
	/**
	 * On both paths no network just shows a tip; on Wi-Fi a type 4 video starts the access task
	 * only for the owner and asks others for a password; any other type starts the access task at
	 * once; off Wi-Fi the user is asked first. The offline-mode path also shows playerLoading and
	 * uses AccessCheckTask with messageHandler and the saved play position.
	 */
	public final void playVideo(){
		pendingPlay = true;
		if(!Youku.isOfflineMode){
			if(!Youku.isConnected){
				Youku.showTips(getString(R.string.none_network));
			} else if(Youku.isWifiNetwork()){
				// When the video is type 4 and a request is already running, this branch does
				// nothing; for other types the inner check stops a second task while one is
				// running.
				if (videoDetail.type != 4 || isVerifyingAccess) {
					if(!isVerifyingAccess){
						isVerifyingAccess = true;
						commentLoading.setVisibility(View.VISIBLE);
						AccessVerifyTask verifyTask = new AccessVerifyTask(videoDetail.videoKey, videoDetail.type,playToken, this, dataHandler);
						verifyTask.start();
					}
				} else {
					if (isOwnVideo) {
						isVerifyingAccess = true;
						commentLoading.setVisibility(View.VISIBLE);
						AccessVerifyTask verifyTask = new AccessVerifyTask(videoDetail.videoKey, videoDetail.type,playToken, this, dataHandler);
						verifyTask.start();
					} else {
						isVerifyingAccess = true;
						showPasswordDialog();
					}
				}
			} else{
				if(!isVerifyingAccess){
					isVerifyingAccess = true;
					showNotWifiDialog();
				}
			}
		} else{
			playerLoading.setVisibility(View.VISIBLE);
			// The loading indicator was shown before the network check, so it has to be hidden
			// again when there is no connection.
			if(!Youku.isConnected){
				Youku.showTips(getString(R.string.none_network));
				playerLoading.setVisibility(View.GONE);
			} else if(Youku.isWifiNetwork()){
				if (videoDetail.type != 4 || isCheckingAccess) {
					if(!isCheckingAccess){
						isCheckingAccess = true;
						new AccessCheckTask(videoDetail.videoKey, videoDetail.type,playToken, this, messageHandler, playPosition).start();
					}
				} else {
					if (isOwnVideo) {
						isCheckingAccess = true;
						new AccessCheckTask(videoDetail.videoKey, videoDetail.type,playToken, this, messageHandler, playPosition).start();
					} else {
						isCheckingAccess = true;
						showPasswordDialog();
					}
				}
			} else{
				if(!isCheckingAccess){
					isCheckingAccess = true;
					showNotWifiDialog();
				}
			}
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		// A reply returns request 101 with result 103; the new comment is prepended locally
		// instead of reloading, and position and index grow by one so paging in loadMoreComments
		// stays aligned. The ContactInfo fields hold comment data under their own names: name is
		// the text, company the user id, phone the user name, address the avatar.
		if(requestCode == 101 && resultCode == 103){
			if(data != null && data.getStringExtra("content") != null){
				ContactInfo newItem = new ContactInfo();
				newItem.name = data.getStringExtra("content");
				newItem.company = AppConfig.getUserId();
				newItem.phone = AppConfig.getUserName();
				newItem.verified = true;
				newItem.address = AppConfig.getAvatarUrl();
				commentList.entries.add(0, newItem);
				commentList.position += 1;
				commentList.index += 1;
				commentAdapter.notifyDataSetChanged();
				updateNoCommentView();
			}
		} else if(requestCode == 102 && resultCode == 104){
			if(data != null && data.getStringExtra("content") != null){
				ContactInfo newItem = new ContactInfo();
				newItem.name = data.getStringExtra("content");
				newItem.company = AppConfig.getUserId();
				newItem.phone = AppConfig.getUserName();
				newItem.address = AppConfig.getAvatarUrl();
				newItem.verified = true;
				commentList.entries.add(0, newItem);
				commentList.position += 1;
				commentList.index += 1;
				commentAdapter.notifyDataSetChanged();
				updateNoCommentView();
			}
		} else if(requestCode == requestEdit && resultCode == -1){
			String vid = data.getExtras().getString("vid");
			if(videoId.equals(vid)){
				videoDetail.title = data.getExtras().getString("title");
				videoDetail.tags.clear();
				videoDetail.tags.addAll(data.getExtras().getStringArrayList("tags"));
				videoDetail.description = data.getExtras().getString("desc");
				videoDetail.type = data.getExtras().getInt("type");
				titleText.setText(videoDetail.title);
			}
		}
	}
	@Override
	public void onBackPressed() {
		// Back first leaves full screen, then closes the share popup, and only then finishes. The
		// two login-return flags are cleared so they are not handled after this screen closes.
		if(videoView.isFullScreen()) {
			videoView.clickFullscreenButton();
		} else if(sharePopup.isShowing()) {
			sharePopup.dismiss();
		} else {
			finish();
			Activity_Addcomment.isFromLogin = false;
			Activity_Rerweet.fromLogin = false;
		}
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Outside full screen the comment list scrolls back to the top; in full screen,
		// orientation 1 (portrait) uses the small control layout and any other value the large
		// one.
		if(!videoView.isFullScreen()) {
			commentListView.setSelection(0);
		} else if(newConfig.orientation == 1){
			videoView.setControlsLayoutSmall();
		} else{
			videoView.setControlsLayoutLarge();
		}
	}
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Item ids match those added in onCreateContextMenu: 2 reply, 3 delete, 4 copy, 5 and 8
		// cancel, 6 timeline share, 7 friend share.
		switch(item.getItemId()){
		case 2:
			if(AppConfig.getLoggedIn()){
				Intent intent = new Intent(this, Activity_Addcomment.class);
				Bundle bundle = new Bundle();
				// selectedCommentPosition - 1 skips the header view; the comment id is stored in
				// the website field.
				bundle.putString("comment_id", ((ContactInfo) commentList.entries.get(selectedCommentPosition - 1)).website);
				bundle.putString("videoid", videoId);
				bundle.putBoolean("isStatus", false);
				bundle.putBoolean("isReply", true);
				// The reply template's '#' is replaced with the commenter's user name, kept in the
				// phone field, and the comment text is appended after it.
				bundle.putString("src_content", " " + getString(R.string.addcomment_attach_reply_video).replace("#", ((ContactInfo) commentList.entries.get(selectedCommentPosition - 1)).phone) + ((ContactInfo) commentList.entries.get(selectedCommentPosition - 1)).name);
				intent.putExtras(bundle);
				// Request 101 brings the posted reply back to onActivityResult, which prepends it
				// to the list.
				startActivityForResult(intent, 101);
			} else{
				// Without a login the reply is routed through the login screen with the target
				// activity named, and started without a result; onResume instead checks
				// Activity_Addcomment.isFromLogin to insert the comment.
				Intent intent = new Intent(this, Activity_Login.class);
				Bundle bundle = new Bundle();
				bundle.putString("targetActivity", "com.youku.paike.Activity_Addcomment");
				bundle.putString("videoid", videoId);
				bundle.putString("comment_id", ((ContactInfo) commentList.entries.get(selectedCommentPosition - 1)).website);
				bundle.putBoolean("isStatus", false);
				bundle.putBoolean("isReply", true);
				bundle.putString("src_content", " " + getString(R.string.addcomment_attach_reply_video).replace("#", ((ContactInfo) commentList.entries.get(selectedCommentPosition - 1)).phone) + ((ContactInfo) commentList.entries.get(selectedCommentPosition - 1)).name);
				bundle.putBoolean("isFromLogin_Addcomment", true);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			break;
		case 3:
			final int pos = selectedCommentPosition;
			// Deletion asks for confirmation first; the confirm listener is built with this
			// activity, which holds selectedCommentPosition.
			new AlertDialog.Builder(this)
			.setTitle(getString(R.string.tips))
			.setIcon(android.R.drawable.ic_delete)
			.setMessage(getString(R.string.delete_comment_message))
			.setCancelable(true)
			.setPositiveButton(getString(R.string.delete_comment_confirm), new VideoInfoDialogConfirmListener(this))
			.setNegativeButton(getString(R.string.delete_comment_cancel), new VideoInfoDialogCancelListener(this))
			.show();
			break;
		case 4:
			ClipboardManager clip = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
			// Copies the comment text, which is kept in the name field.
			clip.setText(((ContactInfo) commentList.entries.get(selectedCommentPosition - 1)).name);
			break;
		case 5:
			closeContextMenu();
			break;
		case 6:
			// Both share items log an analytics event and then share with the thumbnail from
			// getHeadDrawable, which may be null.
			StatsTracker.getInstance();
			MobclickAgent.onEvent(this, "VideoDetailPage", "分享给微信朋友圈点击数");
			shareVideoToWeixin(getHeadDrawable(), videoDetail.title, "http://share.videoshare.example/wx?vid=" + videoId, true);
			break;
		case 7:
			StatsTracker.getInstance();
			MobclickAgent.onEvent(this, "VideoDetailPage", "分享给微信好友点击数");
			shareVideoToWeixin(getHeadDrawable(), videoDetail.title, "http://share.videoshare.example/wx?vid=" + videoId, false);
			break;
		case 8:
			closeContextMenu();
			break;
        default:
        	break;
		}
		return super.onContextItemSelected(item);
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature must be requested before setContentView, which is why the order here
		// cannot change.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.videoinfo);
		isActivityAlive = true;
		eventBusRegistered = true;
		displayMetrics = getResources().getDisplayMetrics();
		screenWidth = displayMetrics.widthPixels;
		screenHeight = displayMetrics.heightPixels;
		timeoutMs = 1000;
		initShareView();
		commentLoading = (ProgressBar)findViewById(R.id.progressBar_videoinfo);
		if(getIntent().getExtras() != null){
			videoId = getIntent().getExtras().getString("vid");
			statusId = getIntent().getExtras().getString("statusid");
			statusUid = getIntent().getExtras().getString("status_uid");
			imageUrl = getIntent().getExtras().getString("imageURL");
			videoWidth = getIntent().getExtras().getInt("width");
			videoHeight = getIntent().getExtras().getInt("height");
			videoInfo = (VideoInfo)getIntent().getExtras().getSerializable("VIDEOINFO_KEY");
		}
		// Without a video id the screen shows an error and finishes, so nothing below is set up.
		if(TextUtils.isEmpty(videoId)){
			Youku.showTips(getString(R.string.error_data));
			finish();
		} else{
			imageLoader = new ImageLoader();
			headerView = getLayoutInflater().inflate(R.layout.video_info_top, null);
			topContainer = headerView.findViewById(R.id.video_info_top_container);
			videoInfoPart = headerView.findViewById(R.id.video_info);
			videoView = (FUVideoView)headerView.findViewById(R.id.fuvideo_view);
			playerLoading = (ProgressBar)headerView.findViewById(R.id.player_loading);
			videoView.setFullScreenCallback(new VideoInfoPlayerListener(this));
			titleText = (TextView)headerView.findViewById(R.id.text_video_title);
			playCountText = (TextView)headerView.findViewById(R.id.text_play_count);
			commentCountText = (TextView)headerView.findViewById(R.id.text_comment_count);
			rerweetCountText = (TextView)headerView.findViewById(R.id.text_rerweet_count);
			likeCountText = (TextView)headerView.findViewById(R.id.text_like_count);
			timeText = (TextView)headerView.findViewById(R.id.text_time);
			locationPart = headerView.findViewById(R.id.location_part);
			locationText = (TextView)headerView.findViewById(R.id.text_location);
			postFromText = (TextView)headerView.findViewById(R.id.text_post_from);
			likePart = headerView.findViewById(R.id.like_part);
			noCommentView = headerView.findViewById(R.id.no_comment);
			// The cover is shown at once from the intent's image URL and size, before any details
			// are loaded.
			videoView.loadCover(imageUrl, videoWidth,videoHeight,videoPlayerHeight);
			userHeadImage = (ImageView)findViewById(R.id.img_user_head);
			userNameText = (TextView)findViewById(R.id.text_user_name);
			wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
			wxApi.registerApp("YOUR_WX_APP_ID");
			// The share page URL is built only from the video id.
			webShareUrl = "http://m.videoshare.example/oap/paike?vid=" + videoId;
			errorInfoText = (TextView)findViewById(R.id.textview_error_info);
			noNetworkText = (TextView)findViewById(R.id.textview_no_network);
			refreshButton = (Button)findViewById(R.id.btn_refresh_info);
			noNetworkText.setText(getString(R.string.none_fetch_data_tip));
			networkAvailable = CommonUtil.isConnected();
			videoDetail = new VideoInfo2();
			commentList = new RefCountedList();
			pullRefreshList = (PullToRefreshListView)findViewById(R.id.list_videoinfo);
			pullRefreshList.setRefreshListener(new VideoInfoRefreshListener(this));
			commentListView = (ListView)pullRefreshList.getScrollableView();
			commentListView.setVisibility(View.VISIBLE);
			commentListView.setOnScrollListener(scrollListener);
			commentAdapter = new CommentListAdapter(this, commentListView,commentList);
			// The header must be added before setAdapter for the ListView to accept it; it takes
			// list position 0, so comment positions are shifted by one.
			commentListView.addHeaderView(headerView);
			commentListView.setHeaderDividersEnabled(false);
			commentListView.setAdapter(commentAdapter);
			commentListView.setOnItemClickListener(itemClickListener);
			// With no network the details are not requested; the no-network text replaces the
			// error view only when the intent brought no VideoInfo to show.
			if(!networkAvailable){
				Youku.showTips(getString(R.string.none_network));
				if(videoInfo == null){
					errorInfoText.setVisibility(View.GONE);
					noNetworkText.setVisibility(View.VISIBLE);
					commentLoading.setVisibility(View.GONE);
					Youku.showToastById(R.string.none_network);
				}
			} else{
				commentListView.setVisibility(View.VISIBLE);
				VideoInfo2 videoDetailInfo = videoDetail;
				String vid = videoId;
				// The task fills the videoDetail object it receives and reports through
				// dataHandler; the progress bar stays visible until a handler hides it.
				detailLoadTask = new VideoInfoTask(videoDetailInfo, vid);
				if(Youku.sdkVersion < 11) {
					detailLoadTask.execute(new Handler[] { dataHandler });
				}
				else {
					detailLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Handler[] { dataHandler });
				}
				commentLoading.setVisibility(View.VISIBLE);
			}
			refreshButton.setOnClickListener(refreshClickListener);
			rerweetButton = (Button)findViewById(R.id.btn_info_rerweet);
			rerweetButton.setOnClickListener(buttonClickListener);
			commentButton = (ImageView)findViewById(R.id.btn_info_comment);
			commentButton.setOnClickListener(buttonClickListener);
			shareButton = (Button)findViewById(R.id.btn_info_share);
			shareButton.setOnClickListener(buttonClickListener);
			likeButton = (Button)findViewById(R.id.btn_like);
			likeButton.setOnClickListener(buttonClickListener);
			moveImage = (ImageView)findViewById(R.id.ivMove);
			commentPart = findViewById(R.id.comment_part);
			commentPart.setOnClickListener(buttonClickListener);
			relativeLayout = findViewById(R.id.RelativeLayout01);
			bottomPart = findViewById(R.id.bottom_part);
			borderView = findViewById(R.id.border);
			addAttentionButton = (Button)findViewById(R.id.btn_add_attention);
			cancelAttentionButton = (Button)findViewById(R.id.btn_cancel_attention);
			attentionLoading = (ProgressBar)findViewById(R.id.progress_attention_loading);
			addAttentionButton.setOnClickListener(new VideoInfoFollowClickListener(this));
			cancelAttentionButton.setOnClickListener(new UnfollowClickListener(this));
			// The context menu is tied to the comment list, whose contents depend on
			// contextMenuType.
			registerForContextMenu(commentListView);
			if(orientationListener == null) {
				orientationListener = new OrientationListener(this, this);
			}
			// Register calls are paired with unregister calls in onDestroy; eventBusRegistered was
			// set to true earlier in this method.
			EventBus.getDefault().register(this);
			countChangeReceiver = new CountChangeReceiver(this);
			registerReceiver(countChangeReceiver, new IntentFilter("com.youku.paike.video_info_count_change"));
			if(videoInfo != null){
				commentListView.setVisibility(View.VISIBLE);
				// The lists fill VideoInfo under its own names: coverUrl = img, description =
				// img_hd, width = duration, maxLines/columns = width/height, url = username,
				// shareUrl = avatar, hidden = is_liked, videoHeight = total_pv, playCount =
				// total_reshared, selectedIndex = publicType.
				videoDetail.videoKey = videoInfo.videoKey;
				videoDetail.title = videoInfo.title;
				videoDetail.coverUrl = videoInfo.description;
				videoDetail.thumbUrl = videoInfo.coverUrl;
				// The video size is copied only when both dimensions are positive, so a missing
				// size keeps the detail object's defaults.
				if(videoInfo.columns > 0 && videoInfo.maxLines > 0){
					videoDetail.videoWidth = videoInfo.maxLines;
					videoDetail.videoHeight = videoInfo.columns;
				}
				videoDetail.duration = videoInfo.width;
				videoDetail.createdAt = videoInfo.encodedTitle;
				videoDetail.owner = videoInfo.owner;
				videoDetail.userName = videoInfo.url;
				videoDetail.avatarUrl = videoInfo.shareUrl;
				videoDetail.likeCount = videoInfo.likeCount;
				videoDetail.liked = videoInfo.hidden;
				videoDetail.rerweetCount = videoInfo.playCount;
				videoDetail.playCount = videoInfo.videoHeight;
				videoDetail.commentCount = videoInfo.commentCount;
				videoDetail.type = videoInfo.selectedIndex;
				if(!videoView.isFullScreen()){
					topContainer.setVisibility(View.VISIBLE);
					bindVideoInfo();
					// Playback access is requested automatically only on Wi-Fi and only when the
					// player session is not already showing this video; types 4 and -1 wait for
					// the user to press play.
					if(Youku.isWifiNetwork() && !TextUtils.isEmpty(videoId) && !videoId.equals(com.youku.uplayer.player.PlayerSession.getCurrentVid())){
						if(videoDetail.type != 4 && videoDetail.type != -1){
							pendingPlay = false;
							if(Youku.isOfflineMode){
								if(!isCheckingAccess){
									isCheckingAccess = true;
									AccessCheckTask checkTask = new AccessCheckTask(videoDetail.videoKey, videoDetail.type, playToken, this, messageHandler, playPosition);
									checkTask.start();
								}
							} else if(!isVerifyingAccess){
								isVerifyingAccess = true;
								AccessVerifyTask verifyTask = new AccessVerifyTask(videoDetail.videoKey, videoDetail.type, playToken, this, dataHandler);
								verifyTask.start();
							}
						}
					}
					videoView.setTimeText((double) videoDetail.duration);
					videoView.setFileName(videoDetail.title);
					videoView.setVideoSize(videoDetail.videoWidth, videoDetail.videoHeight);
					videoView.setPlayUrl(videoDetail.playUrl);
					bottomPart.setVisibility(View.VISIBLE);
				}
				updateLikeButton();
				// isOwnVideo compares the owner with the logged-in user id and stays false if
				// either is missing.
				if(AppConfig.getLoggedIn() && videoDetail.owner != null && AppConfig.getUserId() != null){
					isOwnVideo = videoDetail.owner.equals(AppConfig.getUserId());
	            }
				// The stored uid decides ownerRole: owner of the video first, then owner of the
				// status when both status ids came in the intent.
				if(AppPrefs.getStringPref("uid").equals(videoDetail.owner)){
					ownerRole = 1;
				} else if(!TextUtils.isEmpty(statusId) && !TextUtils.isEmpty(statusUid) && AppPrefs.getStringPref("uid").equals(statusUid)){
					ownerRole = 2;
				} else{
					ownerRole = 0;
				}
			}
		}
	}
    @Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.clear();
		if(contextMenuType == 1){
			contextMenuType = 0;
			menu.add(0, 3, 0, R.string.statusinfo_delete);
			menu.add(0, 2, 0, R.string.statusinfo_reply);
			menu.add(0, 4, 0, R.string.statusinfo_copy);
			menu.add(0, 5, 0, R.string.cancel);
		} else if(contextMenuType == 2){
			contextMenuType = 0;
			menu.add(0, 2, 0, R.string.statusinfo_reply);
			menu.add(0, 4, 0, R.string.statusinfo_copy);
			menu.add(0, 5, 0, R.string.cancel);
		} else if(contextMenuType == 3){
			contextMenuType = 0;
			menu.add(0, 7, 0, R.string.video_info_weixin_share_friend);
			menu.add(0, 6, 0, R.string.video_info_weixin_share_timeline);
			menu.add(0, 8, 0, R.string.cancel);
		}
	}
	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog result = null;
		// The share button's view id doubles as the dialog id; the platform caches the dialog
		// after this first call.
		if(id == R.id.btn_info_share){
            LayoutInflater inflater = LayoutInflater.from(this);
            View shareView = inflater.inflate(R.layout.dialog_share_list, null);
            // A very large minimum width makes the content stretch to the full width the dialog
            // allows.
            shareView.setMinimumWidth(9999);
            Button weixinShareButton = (Button)shareView.findViewById(R.id.btn_shart_use_weixin);
            Button smsShareButton = (Button)shareView.findViewById(R.id.btn_shart_use_sms);
            Button emailShareButton = (Button)shareView.findViewById(R.id.btn_shart_use_email);
            Button cancelButton = (Button)shareView.findViewById(R.id.cancel);
            weixinShareButton.setOnClickListener(new WeixinShareClickListener(this));
            smsShareButton.setOnClickListener(new ShareOptionClickListener(this));
            emailShareButton.setOnClickListener(new EmailShareClickListener(this));
            cancelButton.setOnClickListener(new DismissPopupClickListener(this));
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(shareView);
            builder.setTitle(getString(R.string.video_info_btn_share_title_text));
            result = builder.create();
			shareDialog = result;
		}
		return result;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A started player is told to stop through messageHandler with message 1008 and arg1 0.
		if(videoView != null && videoView.isStarted()){
			Message msg = new Message();
			msg.what = 1008;
			msg.arg1 = 0;
			messageHandler.sendMessage(msg);
		}
		isActivityAlive = false;
		// Each receiver is unregistered only if it was created, since unregistering an unknown
		// receiver throws.
		if(localReceiver != null) {
			unregisterReceiver(localReceiver);
		}
		if(countChangeReceiver != null) {
			unregisterReceiver(countChangeReceiver);
		}
		if(eventBusRegistered) {
			EventBus.getDefault().unregister(this);
		}
	}
	
	/**
	 * EventBus calls onEvent methods by name; only events whose keyword matches the video owner's
	 * id update the follow state and buttons.
	 */
	public void onEvent(AutoCompleteItem user){
		if(videoDetail != null && user.keyword != null && user.keyword.equals(videoDetail.owner)){
			videoDetail.followed = user.enabled;
			updateAttentionButtons();
		}
	}
	
	/**
	 * Any reset event stops playback on this screen.
	 */
	public void onEvent(AutoCompleteReset resetEvent){
		videoView.stopPlayback();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		// In full screen the volume keys (24 and 25) go to the player and the menu key (82) is
		// swallowed; all other keys, and every key outside full screen, go to the default
		// handling.
		if(videoView.isFullScreen()){
			switch(keyCode){
			case 24:
			case 25:
				videoView.adjustVolume(keyCode);
				return handled;
			case 82: 
				return handled;
			default:
				break;
			}
		}
		handled = super.onKeyDown(keyCode, event);
		return handled;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		videoView.showCover();
		videoView.pause();
		videoView.stopProgressTimer();
		// The battery receiver is registered in onResume and unregistered here; keeping this
		// pairing avoids an exception from unregistering a receiver twice.
		unregisterReceiver(videoView.getBatteryState());
		if(orientationListener != null){
			orientationListener.disable();
			// Orientation tracking is switched off and its state reset, so onResume starts from a
			// clean state.
			orientationEnabled = true;
			lastOrientation = -1;
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		ClickStats.start();
		ClickStats.flush();
		// After a comment or repost made through the login screen, the text saved in
		// PaikeStrings.textA is prepended as a local comment, position and index grow by one as in
		// onActivityResult, and the flag and saved text are cleared so it is added only once.
		if(Activity_Addcomment.isFromLogin){
			ContactInfo newItem = new ContactInfo();
			newItem.name = PaikeStrings.textA;
			newItem.phone = AppConfig.getUserName();
			newItem.company = AppConfig.getUserId();
			newItem.verified = true;
			commentList.entries.add(0, newItem);
			commentList.position += 1;
			commentList.index += 1;
			commentAdapter.notifyDataSetChanged();
			updateNoCommentView();
			Activity_Addcomment.isFromLogin = false;
			PaikeStrings.clear();
		}
		if(Activity_Rerweet.fromLogin){
			ContactInfo newItem = new ContactInfo();
			newItem.name = PaikeStrings.textA;
			newItem.phone = AppConfig.getUserName();
			newItem.company = AppConfig.getUserId();
			newItem.verified = true;
			commentList.entries.add(0, newItem);
			commentList.position += 1;
			commentList.index += 1;
			commentAdapter.notifyDataSetChanged();
			updateNoCommentView();
			Activity_Rerweet.fromLogin = false;
			PaikeStrings.clear();
		}
		if(videoView.isFullScreen()) {
			videoView.startProgressTimer();
		}
		// Re-registered on every resume to match the unregister in onPause.
		registerReceiver(videoView.getBatteryState(), new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		// The auto-rotate setting is read again on each resume, so the listener follows changes
		// the user made while away; it is enabled only when the setting is 1 and the sensor can
		// report orientation.
		readAutoRotateSetting();
		if(1 == accelerometerRotation && orientationListener != null && orientationListener.canDetectOrientation()) {
			orientationListener.enable();
		}
	}
}
