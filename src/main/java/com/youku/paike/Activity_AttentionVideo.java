/*
 * Shows a list of statuses from the friends feed with pull-to-refresh. The list header holds a
 * rotating poster banner and the pull-down indicator. onCreate registers broadcast receivers and
 * creates the poster lists, and initViews builds the header, the empty-list tip and the title-bar
 * animations. loadPosters fills posterDrawables slot by slot, and buildPosterViews turns them into
 * stacked image views with a switching timer once every slot is filled. refreshData picks between
 * an offline tip, starting login or reloading the pager, and parseStatus turns one JSON status
 * into a draft that is kept only for two event/content combinations.
 */
package com.youku.paike;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youku.framework.BaseActivity;
import com.youku.paike.model.PublishDraft;
import com.youku.paike.account.AccountManager;
import com.youku.paike.prefs.AppPrefs;
import com.youku.paike.util.ClickStats;
import com.youku.paike.util.CommonUtil;
import com.youku.paike.util.ImageTransition;
import com.youku.paike.widget.pulltorefresh.PullToRefreshListView;
import com.youku.paike.widget.pulltorefresh.RefreshHeaderView;
import com.youku.paike.x86.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关注视频流界面
 * 
 */
public class Activity_AttentionVideo extends BaseActivity {

	/**
	 * Inflated in initViews; the pull-to-refresh indicator is inserted at its index 0, so it sits
	 * above the poster container inside the same list header.
	 */
	private ViewGroup posterHeaderView;

	private ImageView posterImageView;
	ImageView firstPosterView;
	ImageView nextPosterView;

	RelativeLayout posterContainer;
	View closePosterPart;

	private RelativeLayout setupButtonPart, friendButtonPart, airPlanePart;
	private TextView titleText;
	TextView noRelateText;
	private TextView noNetworkText;
	ProgressBar loadingProgress;
	private BroadcastReceiver topMoveReceiver, loginFinishReceiver,
			allRefreshReceiver;
	private BroadcastReceiver tabMainClickReceiver;
	private BroadcastReceiver deleteVideoStatusReceiver,
			deleteNetVideoReceiver;
	TranslateAnimation slideInAnimation, slideOutAnimation;

	RefreshHeaderView headerLoadingLayout;

	PullToRefreshListView pullToRefreshList;
	ListView listView5;
	public View contentLayout;

	public static boolean sLoginChecked = false;
	public boolean isRefreshing = false;
	public static boolean sPosterPlaying = false;

	/**
	 * loadPosters keeps these index-aligned: posterDrawables holds the image for the posterItems
	 * entry at the same index, and a null slot means that image has not arrived yet.
	 */
	public ArrayList posterItems;
	public ArrayList posterDrawables;

	ImageLoader imageLoader;

	public int pageIndex2;

	public int posterCount;

	public ImageTransition loadTask;

	long lastRefreshTime = 0;
	int scrollState2 = 0;
	int itemCount = 0;
	boolean isFirstLoad = false;
	
	boolean isDataLoaded = false;

	Animation posterSlideOutAnimation = null;
	Animation posterSlideInAnimation = null;
	int currentPosterIndex = 0;
	int selectedIndex = 0;
	/**
	 * Created only when there are at least two posters, and cancelled both before a replacement is
	 * made and in onDestroy, so at most one timer switches posters.
	 */
	Timer posterTimer = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature has to be requested before setContentView adds content, so these two
		// calls must stay in this order.
		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		setContentView(R.layout.attention_video);
		allRefreshReceiver = new AttentionVideoReceiver(this);
		this.registerReceiver(allRefreshReceiver, new IntentFilter(
				"com.youku.paike.all_refresh"));
		tabMainClickReceiver = new TabMainClickReceiver(this);
		this.registerReceiver(tabMainClickReceiver, new IntentFilter(
				"com.youku.paike.receiver_tabmain_click"));
		deleteVideoStatusReceiver = new AttentionVideoStatusRemovedReceiver(this);
		this.registerReceiver(deleteVideoStatusReceiver, new IntentFilter(
				"DELETE_VIDEO_STATUS"));
		deleteNetVideoReceiver = new AttentionVideoVideoRemovedReceiver(this);
		this.registerReceiver(deleteNetVideoReceiver, new IntentFilter(
				"DELETE_NET_VIDEO"));
		loginFinishReceiver = new AttentionVideoHideReceiver(this);
		this.registerReceiver(loginFinishReceiver, new IntentFilter(
				"com.youku.paike.receiver_attention_video_finish_login"));
		// Created before the base class onCreate, so they already exist for anything that call
		// sets in motion.
		posterItems = new ArrayList();
		posterDrawables = new ArrayList();
		imageLoader = new ImageLoader();
		super.onCreate(savedInstanceState);

		// The advertisement task starts only while online, when no advertisement is loaded yet and
		// neither load flag is set; refreshData repeats this check without the connection test.
		if (Youku.isConnected && !Youku.adLoaded && !isFirstLoad
				&& !isDataLoaded)
			new AdvertisementLoadTask(Activity_AttentionVideo.this).execute();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops queued poster switch tasks from running after the activity is
		// destroyed.
		if (posterTimer != null) {
			posterTimer.cancel();
			posterTimer = null;
		}
		if (allRefreshReceiver != null) {
			unregisterReceiver(allRefreshReceiver);
		}
		if (loginFinishReceiver != null) {
			unregisterReceiver(loginFinishReceiver);
		}
		// topMoveReceiver is registered in initViews rather than onCreate; each receiver is
		// null-checked, so only those actually created reach unregisterReceiver.
		if (topMoveReceiver != null) {
			unregisterReceiver(topMoveReceiver);
		}
		if (tabMainClickReceiver != null) {
			unregisterReceiver(tabMainClickReceiver);
		}
		if (deleteVideoStatusReceiver != null) {
			this.unregisterReceiver(deleteVideoStatusReceiver);
		}
		if (deleteNetVideoReceiver != null) {
			unregisterReceiver(deleteNetVideoReceiver);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {

		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
		ClickStats.startSession();
		ClickStats.sendPending();
		// The title is built from the stored user name, with each character in the U+4E00–U+9FA5
		// range counted as two and every other character as one. Once the count passes 16, the
		// name is cut before the current character and "..." is appended. Example: ten such
		// characters reach 16 after eight, the ninth brings the count to 18, and the name becomes
		// the first eight plus "..."; an all-ASCII name keeps its first 16 characters.
		String name = AppPrefs.getStringPref("username");
		char[] cha = name.toCharArray();
		int length = 0;
		int j = 0;
		while (j < name.length()) {
			char[] temp = { cha[j] };
			Matcher matcher = Pattern.compile("[\\u4e00-\\u9fa5]").matcher(
					new String(temp));
			while (matcher.find()) { // 中文字符多计一位
				length++;
			}
			// 长度超过16时截断显示
			if (++length > 16) {
				name = name.substring(0, j) + "...";
				break;
			}
			j = j + 1;
		}
		titleText.setText(name);
		titleText.setOnClickListener(new JumpTabClickListener(this));
	}

	@Override
	protected final void initViews() {
		posterHeaderView = (ViewGroup) getLayoutInflater().inflate(
				R.layout.listview_head, null);
		posterContainer = (RelativeLayout) posterHeaderView
				.findViewById(R.id.poster_container);
		closePosterPart = posterHeaderView.findViewById(R.id.close_poster_part);
		closePosterPart.setOnClickListener(closeClickListener);
		String pullLabel = getResources().getString(
				R.string.pull_to_refresh_pull_label);
		String refreshingLabel = getResources().getString(
				R.string.pull_to_refresh_refreshing_label);
		String releaseLabel = getResources().getString(
				R.string.pull_to_refresh_release_label);

		headerLoadingLayout = new RefreshHeaderView(
				Activity_AttentionVideo.this, releaseLabel, pullLabel,
				refreshingLabel);
		// Index 0 puts the refresh indicator first in the header, above the poster container,
		// using the list widget's fixed header height.
		posterHeaderView.addView(headerLoadingLayout, 0, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, PullToRefreshListView.HEADER_HEIGHT));

		posterSlideOutAnimation = AnimationUtils.loadAnimation(this,
				R.anim.poster_slide_out);
		posterSlideInAnimation = AnimationUtils.loadAnimation(this,
				R.anim.poster_slide_in);
		posterSlideOutAnimation
				.setAnimationListener(new AttentionVideoAnimationListener(this));

		posterSlideInAnimation
				.setAnimationListener(new AttentionVideoShowAnimationListener(this));

		friendButtonPart = (RelativeLayout) findViewById(R.id.btn_friend_part);
		setupButtonPart = (RelativeLayout) findViewById(R.id.btn_setup_part);
		airPlanePart = (RelativeLayout) findViewById(R.id.air_plane_part);
		friendButtonPart
				.setOnClickListener(new AttentionVideoPushFrom40Listener(this));
		setupButtonPart
				.setOnClickListener(new AttentionVideoPushFrom20Listener(this));
		airPlanePart.setOnClickListener(new PaperPlaneClickListener(this));
		titleText = ((TextView) findViewById(R.id.title_name));
		loadingProgress = ((ProgressBar) findViewById(R.id.progressBar_square));
		noNetworkText = ((TextView) findViewById(R.id.textview_nonetwork));
		noNetworkText.setText(R.string.none_fetch_data_tip);
		noRelateText = ((TextView) findViewById(R.id.textview_no_relate));
		noRelateText.setText(R.string.no_relate);
		pullToRefreshList = ((PullToRefreshListView) findViewById(R.id.list_square_my_attention));
		listView5 = (ListView) pullToRefreshList.getScrollableView();
		listView5.setVisibility(View.VISIBLE);
		// Height left for the empty-list tip after taking 59, 44 and 49 dp from the screen height.
		// If dpToPx returned its argument unchanged, an 800 px screen would give 800 - 152 = 648,
		// with a top margin of 44 + 49 = 93.
		int listHeight = Youku.screenHeight
				- CommonUtil.dpToPx(59.0F)
				- CommonUtil.dpToPx(44.0F)
				- CommonUtil.dpToPx(49.0F);
		RelativeLayout.LayoutParams noRelateParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, listHeight);
		noRelateParams.topMargin = (CommonUtil
				.dpToPx(44.0F) + CommonUtil
				.dpToPx(49.0F));
		pullToRefreshList.setEmptyViewWithParams(noRelateText, noRelateParams);
		pullToRefreshList
				.setRefreshListener(new AttentionVideoRefreshListener(this));
		pullToRefreshList
				.setPullStateListener(new AttentionVideoPullStateListener(this));
		// The header starts hidden, and settleHeader is called below only when online.
		pullToRefreshList.hideHeader();
		noRelateText.setOnTouchListener(new TouchForwardListener(this));
		listView5.setOnTouchListener(new SwitchPicTouchListener(this));
		pullToRefreshList.setForwardTouchEvents(true);

		// On older platforms ListView requires header views to be added before an adapter is set,
		// so this must precede setupAdapter in initData.
		listView5.addHeaderView(posterHeaderView);
		listView5.setHeaderDividersEnabled(false);
		if (Youku.isConnected) {
			pullToRefreshList.settleHeader();
		}

		listView5.setOnItemClickListener(itemClickListener);
		noRelateText.setOnClickListener(new RecommendClickListener(this));
		contentLayout = findViewById(R.id.LinearLayout01);

		topMoveReceiver = new AttentionVideoScrollReceiver(this);
		registerReceiver(topMoveReceiver, new IntentFilter(
				"com.youku.paike.receiver_top_move_animation"));

		// Both title-bar animations move by 44 dp: slide-in goes from -44 dp to 0 and slide-out
		// from 0 to -44 dp, each over the TabMain duration. With fillAfter, the view stays at the
		// end position.
		float slideInOffset = -CommonUtil.dpToPx(44.0F);
		slideInAnimation = new TranslateAnimation(0.0F, 0.0F, slideInOffset,
				0.0F);
		slideInAnimation.setFillAfter(true);
		slideInAnimation.setDuration(TabMain.animDuration);
		slideInAnimation.setAnimationListener(new VideoLayoutStartListener(this));
		float slideOutOffset = -CommonUtil.dpToPx(44.0F);
		slideOutAnimation = new TranslateAnimation(0.0F, 0.0F, 0.0F,
				slideOutOffset);
		slideOutAnimation.setFillAfter(true);
		slideOutAnimation.setDuration(TabMain.animDuration);
		slideOutAnimation.setAnimationListener(new VideoLayoutEndListener(this));
	}

	private AdapterView.OnItemClickListener itemClickListener = new AttentionVideoItemClickListener(this);

	View.OnClickListener closeClickListener = new HideOverlaysClickListener(this);

	Handler handler = new PosterHandler(this);

	@Override
	protected final void initData() {
		setupAdapter(listView5, new TimelineAdapter(Activity_AttentionVideo.this));
	}

	@Override
	protected final void loadData() {
		setCacheEnabled(true);
		enableLoading();
		// Page size 20 is fixed in the query, and the address ends with an empty page parameter.
		requestPage("http://api.videoshare.example/status/friends?pz=20&pg=",
				new ListDataCallback(this));
	}

	// 列表为空时显示无关注提示
	static void updateNoRelateTip(Activity_AttentionVideo video) {
		if (video.getPager().getItems().size() == 0) {
			video.noRelateText.setVisibility(View.VISIBLE);
		} else {
			video.noRelateText.setVisibility(View.GONE);
		}
	}

	// 为每个海报加载图片，全部加载完成后生成海报视图
	static void loadPosters(Activity_AttentionVideo video) {
		if (video.imageLoader == null) {
			video.imageLoader = new ImageLoader();
		}
		// One null slot is appended per poster first, so set(i) in the next loop has a slot to
		// write and allPostersLoaded stays false until every image is in.
		for (int i = 0; i < video.posterItems.size(); i++) {
			video.posterDrawables.add(null);
		}
		for (int i = 0; i < video.posterItems.size(); i++) {
			String imageUrl = ((AdItem) video.posterItems.get(i)).imageUrl;
			// A non-null return is an image that is available right away and is stored at once;
			// otherwise the slot stays null, and a PosterImageCallback carrying the activity and
			// index i accompanies the request.
			Drawable drawable = video.imageLoader.loadDrawable(imageUrl,
					new PosterImageCallback(video, i));
			if (drawable != null) {
				video.posterDrawables.set(i, drawable);
				// Example: with three posters where images 0 and 2 return at once and 1 does not,
				// the slots are [d, null, d], so this loop builds no views.
				if (video.allPostersLoaded()) {
					video.buildPosterViews();
				}
			}
		}
	}

	/**
	 * Returns true for an empty list, since no slot is null.
	 */
	public final boolean allPostersLoaded() {
		for (Drawable drawable : (ArrayList<Drawable>) posterDrawables)
			if (drawable == null)
				return false;
		return true;
	}

	public final void buildPosterViews() {
		posterContainer.setVisibility(View.VISIBLE);
		closePosterPart.setVisibility(View.VISIBLE);
		// Each poster gets a full-size image view stacked in the container, hidden and tagged
		// "poster" plus its index, so the first one can be found by tag below.
		for (int i = 0; i < posterItems.size(); i++) {
			posterImageView = (ImageView) LayoutInflater.from(
					Activity_AttentionVideo.this).inflate(
					R.layout.poster_item, null);
			posterImageView.setBackgroundDrawable((Drawable) posterDrawables
					.get(i));
			posterImageView.setTag(new StringBuilder().append("poster")
					.append(i).toString());
			posterImageView.setVisibility(View.GONE);
			posterImageView.setLayoutParams(new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
			posterContainer.addView(posterImageView);
			posterImageView.setOnClickListener(new TimelineItemClickListener(this, i));
		}
		firstPosterView = ((ImageView) posterContainer
				.findViewWithTag("poster0"));
		currentPosterIndex = 0;
		firstPosterView.setVisibility(View.VISIBLE);

		if (posterTimer != null) {
			posterTimer.cancel();
			posterTimer = null;
		}
		// With one poster nothing rotates; with two or more, the first switch runs 6 s after
		// building and then every 7 s, on the Timer's own background thread.
		if (posterItems.size() > 1) {
			posterTimer = new Timer();
			posterTimer.schedule(new PosterSwitchTask(this), 6000L, 7000L);
		}
	}

	public final void refreshData() {
		// Three exclusive outcomes: offline shows a tip, logged out starts login, and otherwise
		// data reloads. The first two reset the pull state at once because no request is made.
		if (!CommonUtil.isConnected()) {
			Youku.showTips(getString(R.string.none_network));
			pullToRefreshList.scheduleReset();
			return;
		} else if (!AppConfig.getLoggedIn()
				&& CommonUtil.isConnected()) {
			loadingProgress.setVisibility(View.VISIBLE);
			AccountManager.startLogin();
			pullToRefreshList.scheduleReset();
			return;
		} else {
			// Without a pager this is the first load, so loadData builds the request; otherwise
			// the existing pager reloads.
			if (getPager() == null) {
				loadData();
			} else {
				getPager().reload();
			}
			pullToRefreshList.settleHeader();

			if (!Youku.adLoaded && !isFirstLoad && !isDataLoaded)
				new AdvertisementLoadTask(Activity_AttentionVideo.this)
						.execute();
		}
	}

	/**
	 * Parses the status at index i and appends it to recomList only when its
	 * event_type/content_type pair qualifies. Draft fields are reused for the status keys as
	 * mapped below, for example statusid into title and create_at into duration, so readers of
	 * these drafts must follow this mapping and not the field names.
	 */
	protected static void parseStatus(JSONArray jsonArray, int i,
			List recomList) throws JSONException {
		JSONObject oJsonObject = jsonArray.getJSONObject(i);
		PublishDraft draft = new PublishDraft();
		draft.title = JsonUtils.getString(oJsonObject, "statusid");
		draft.duration = JsonUtils.getInt(oJsonObject, "create_at");
		draft.description = JsonUtils.getString(oJsonObject, "content");
		draft.likes = JsonUtils.getInt(oJsonObject, "total_retweet");
		draft.comments = JsonUtils.getInt(oJsonObject, "total_comment");
		draft.height = JsonUtils.getInt(oJsonObject, "post_from");
		draft.coverUrl = JsonUtils.getString(oJsonObject, "userid");
		draft.videoPath = JsonUtils.getString(oJsonObject, "username");
		draft.tagsText = JsonUtils.getString(oJsonObject, "avatar");
		draft.startTime = JsonUtils.getInt(oJsonObject, "event_type");
		draft.endTime = JsonUtils.getInt(oJsonObject, "content_type");

		// The video value is itself a JSON string and is parsed a second time; an empty string
		// from the helper means there is no attached video, and the nested fields are left
		// untouched.
		String videoUrl = JsonUtils.getString(oJsonObject, "video");
		if (!videoUrl.equals("")) {
			JSONObject vJsonObject = new JSONObject(
					JsonUtils.getString(oJsonObject, "video"));
			draft.video.videoKey = JsonUtils.getString(vJsonObject, "videoid");
			draft.video.coverUrl = JsonUtils.getString(vJsonObject, "img");
			draft.video.description = JsonUtils.getString(vJsonObject, "img_hd");
			draft.video.title = JsonUtils.getString(vJsonObject, "title");
			draft.video.width = JsonUtils.getInt(vJsonObject, "duration");
			draft.video.encodedTitle = JsonUtils.getString(vJsonObject, "pubdate");
			draft.video.shareUrl = JsonUtils.getString(vJsonObject, "avatar");
			draft.video.commentCount = JsonUtils.getInt(vJsonObject, "total_comment");
			draft.video.owner = JsonUtils.getString(vJsonObject, "userid");
			draft.video.url = JsonUtils.getString(vJsonObject, "username");
			draft.video.videoHeight = JsonUtils.getInt(vJsonObject, "total_pv");
			draft.video.selectedIndex = JsonUtils.getInt(vJsonObject, "publicType");
			draft.video.publicFlag = JsonUtils.getBoolean(vJsonObject, "has_loc");
			draft.video.playCount = JsonUtils.getInt(vJsonObject, "total_reshared");
			draft.video.likeCount = JsonUtils.getInt(vJsonObject, "total_liked");
			draft.video.hidden = JsonUtils.getBoolean(vJsonObject, "is_liked");
			draft.video.maxLines = JsonUtils.getInt(vJsonObject, "width");
			draft.video.columns = JsonUtils.getInt(vJsonObject, "height");

			// Failures while reading imgs are caught here, so a status with a missing or malformed
			// imgs array is still kept, possibly with fewer images.
			try {
				JSONArray imgJsonArray = vJsonObject.getJSONArray("imgs");
				for (int a = 0; a < imgJsonArray.length(); a++) {
					String im = JsonUtils.getString(imgJsonArray.getJSONObject(a), "url");
					draft.video.images.add(im);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// src_status is another nested JSON string, parsed into draft.meta with the same key
		// mapping as the top level minus event_type and content_type.
		String statusUrl = JsonUtils.getString(oJsonObject, "src_status");
		if (!statusUrl.equals("")) {
			JSONObject vJsonObject = new JSONObject(JsonUtils.getString(
					oJsonObject, "src_status"));
			draft.meta.title = JsonUtils.getString(vJsonObject, "statusid");
			draft.meta.duration = JsonUtils.getInt(vJsonObject, "create_at");
			draft.meta.description = JsonUtils.getString(vJsonObject, "content");
			draft.meta.likes = JsonUtils.getInt(vJsonObject, "total_retweet");
			draft.meta.comments = JsonUtils.getInt(vJsonObject, "total_comment");
			draft.meta.height = JsonUtils.getInt(vJsonObject, "post_from");
			draft.meta.coverUrl = JsonUtils.getString(vJsonObject, "userid");
			draft.meta.videoPath = JsonUtils.getString(vJsonObject, "username");
			draft.meta.tagsText = JsonUtils.getString(vJsonObject, "avatar");
		}

		// rank becomes 0 for event_type 1 with content_type 2, and 1 for event_type 2 with
		// content_type 2; any other pair leaves rank at the value PublishDraft starts with.
		if (draft.startTime == 1) {
				if (draft.endTime == 2) {
					draft.rank = 0;
				}
		} else if (draft.startTime == 2) {
			if (draft.endTime == 2) {
				draft.rank = 1;
			}
		}

		// Drafts whose rank is neither 0 nor 1 are parsed and then dropped.
		if (draft.rank == 0 || draft.rank == 1) {
			recomList.add(draft);
		}
	}

}
