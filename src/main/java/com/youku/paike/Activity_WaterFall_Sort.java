/*
 * Shows a bar of channels over a pull-to-refresh waterfall of videos for the chosen channel.
 * onCreate reads an optional title and default channel from the extras, registers three receivers,
 * builds a slide-in and a slide-out animation, and starts loading the default channel, then
 * messages the handler with 1801. Each channel has a slot in `channelPages`, parallel to
 * `channels` by index; the slot stays null until that channel is first selected and then holds its
 * result object. `currentPageData` is the active result object; PaikeDataTask fills it and reports
 * through `handler`, and appendItems turns its items into cells. selectChannel saves the scroll
 * position into the page being left and restarts loading from the first page.
 */
package com.youku.paike;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.youku.paike.model.Badge;
import com.youku.paike.model.IdGenerator;
import com.youku.paike.model.VideoInfo;
import com.youku.paike.util.ClickStats;
import com.youku.paike.util.CommonUtil;
import com.youku.paike.util.ImageTransition;
import com.youku.paike.widget.pulltorefresh.PullToRefreshWaterfallScrollView;
import com.youku.paike.widget.waterfall.PKWaterfallScrollView;
import com.youku.paike.widget.waterfall.WaterfallCell;
import com.youku.paike.widget.waterfall.WaterfallColumnManager;
import com.youku.paike.x86.R;

import java.util.ArrayList;
import java.util.List;

public class Activity_WaterFall_Sort extends Activity {
	private TextView titleView;
	public final int loadMode = 1, refreshMode = 2;
	ImageTransition flyAnimator;

	public View firstChannelView, channelView;
	public TextView currentChannelView;
	public Badge currentChannel;
	PKWaterfallScrollView waterfallView = null;
	LinearLayout emptyContent = null;
	PullToRefreshWaterfallScrollView pullToRefreshView;
	WaterfallColumnManager waterfallManager;
	LinearLayout channelContainer;

	/**
	 * channels and channelPages share indices: showChannels adds one channelPages slot per
	 * channel, and selectChannel reads both with channelIndex.
	 */
	ArrayList channels;
	ArrayList channelCache;

	ArrayList channelPages;

	PaikeDataTask videoLoader;

	/**
	 * defaultChannelIndex stays 0 unless the "link" extra is read in onCreate; refresh always
	 * loads this id.
	 */
	int defaultChannelIndex, previousPageIndex, channelIndex;
	/**
	 * This is copied into the current page's step when the channel changes; restorePageState
	 * scrolls back to that step.
	 */
	protected int scrollPosition;

	private int mode = 0;

	IdGenerator currentPageData;
	private IdGenerator pendingPageData;

	PaikeDataTask channelLoader;
	List videoItems = new ArrayList();
	private TextView noNetworkText;

	boolean loading = false, channelLoaded = false, canLoadMore = false,
			canRefresh = true, firstLoad = true, pendingRefresh = true,
			canShowItems = true, channelSwitching = false,
			lastPageFlag;
	private boolean hasError = false;

	/**
	 * Every task in this activity reports through this handler; onCreate also sends it message
	 * 1801.
	 */
	Handler handler = new SortMessageHandler(this);

	ProgressBar progressBar;

	/**
	 * 加载视频列表
	 * 
	 * @param id
	 *            类别id
	 * @param switchType
	 *            为true时显示进度条
	 */
	final void loadPage(int id, boolean switchType) {
		// Offline only shows a tip; the task is still started.
		if (!CommonUtil.isConnected()) {
			Youku.showTips(getString(R.string.none_network));
		}
		// loadPage, loadMore and selectChannel pass 400 as the third argument; refresh passes 0.
		videoLoader = new PaikeDataTask(currentPageData, id, 400, false);

		if (Youku.sdkVersion < 11)
			videoLoader.execute(this.handler);
		else
			videoLoader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
					this.handler);
		// The progress bar is shown only when switchType is true; onCreate passes false.
		if (switchType)
			progressBar.setVisibility(View.VISIBLE);
	}

	// Reloads the default channel starting from a fresh page
	void refresh() {
		// Records the old page's counter before the result object is replaced.
		previousPageIndex = currentPageData.counter;
		currentPageData = new IdGenerator();
		canShowItems = true;
		if (!CommonUtil.isConnected()) {
			Youku.showTips(getString(R.string.none_network));
			pullToRefreshView.onRefreshComplete();
		} else {
			// The id passed here is defaultChannelIndex, whatever channel channelIndex currently
			// points at.
			videoLoader = new PaikeDataTask(currentPageData, defaultChannelIndex, 0, false);
			if (Youku.sdkVersion < 11)
				videoLoader.execute(this.handler);
			else
				videoLoader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
						this.handler);
		}
	}

	void openVideoInfo(WaterfallCell cell) {
		if (videoItems == null || videoItems.size() <= 0)
			return;
		Intent intent = new Intent(this, Activity_VideoInfo.class);
		// The tapped cell's id is used as a position in videoItems, which selectChannel clears on
		// each switch.
		VideoInfo video = (VideoInfo) videoItems.get(cell.getId());
		int cellPos[] = new int[2];
		cell.getLocationInWindow(cellPos);
		int startX = cell.getCover().getImageWidth();
		int startY = cell.getCover().getImageHeight();
		int width = cell.getCover().getMeasuredWidth();
		int height = cell.getCover().getMeasuredHeight();
		Bundle bundle = new Bundle();
		bundle.putString("vid", video.videoKey);
		bundle.putString("uid", video.owner);
		bundle.putInt("position", cell.getId());
		bundle.putInt("width", video.maxLines);
		bundle.putInt("height", video.columns);
		bundle.putString("imageURL", video.coverUrl);
		bundle.putSerializable("VIDEOINFO_KEY", video);
		intent.putExtras(bundle);
		flyAnimator = new ImageTransition(startX, startY, cellPos[0], cellPos[1], video.coverUrl, this, intent);
		flyAnimator.show();
		// The layout runnable is posted 20 ms after the transition starts, with the cover's
		// measured size and the cell's window position.
		handler.postDelayed(new SortLayoutRunnable(this, video, width, height, cellPos), 20L);
	}

	// Fills the channel bar with one view per channel
	void showChannels() {
		channelContainer.removeAllViews();
		// One view is inflated per channel, with no parent, and added to the bar in list order.
		for (int i = 0; i < channels.size(); i++) {
			Badge channel = (Badge) channels.get(i);
			View view = LayoutInflater.from(this).inflate(
					R.layout.item_video_listview_sort_channel, null);
			TextView nameView = (TextView) view.findViewById(R.id.channel_name);
			if (i == 0)
				firstChannelView = view;
			nameView.setText(channel.label);
			// Each view is tagged with "tv" plus the channel's level; a level of 12 gives the tag
			// "tv12".
			view.setTag("tv" + ((Badge) channels.get(i)).level);
			String name = ((Badge) channels.get(i)).label;
			// The listener captures the channel's label, name view, Badge and index i.
			view.setOnClickListener(new TabClickListener2(this, name, nameView, channel, i));
			channelContainer.addView(view);
			// Slot i starts as null; selectChannel fills it the first time channel i is chosen.
			channelPages.add(null);
		}
	}

	// Loads the current channel's first page from the network, after its cached copy
	void clearWaterfall() {
		// Loads nothing until the channel list holds an entry at channelIndex.
		if (channels != null && channelIndex < channels.size()) {
			loadPage(((Badge) channels.get(channelIndex)).level, false);
		}
	}

	// Scrolls back to where this channel was left
	void restorePageState() {
		if (currentPageData != null) {
			waterfallView.scrollTo(0, currentPageData.step);
		}
	}

	void showEmptyContent() {
		waterfallView.setVisibility(View.GONE);
		emptyContent.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.INVISIBLE);
	}

	void loadMore() {
		if (!CommonUtil.isConnected()) {
			Youku.showTips(getString(R.string.none_network));
		}
		// Only the first loadMore resets the counter to 0; after that, firstLoad stays false and
		// the counter is left as the task leaves it.
		if (firstLoad) {
			currentPageData.counter = 0;
			firstLoad = false;
		}
		// No task starts while the channel list is still empty.
		if (channels != null && channels.size() > 0
				&& channels.get(channelIndex) != null) {
			videoLoader = new PaikeDataTask(currentPageData,
					((Badge) channels.get(channelIndex)).level, 400, false);
			if (Youku.sdkVersion < 11)
				videoLoader.execute(this.handler);
			else
				videoLoader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
						this.handler);
		}
	}

	// Builds a cell for every loaded video and adds it to the waterfall
	void appendItems() {
		if (currentPageData.items != null && currentPageData.items.size() > 0) {
			// Videos are appended in page order, so their positions in videoItems follow the order
			// in which cells are added.
			videoItems.addAll(currentPageData.items);
			List cells = new ArrayList();
			for (VideoInfo video : (ArrayList<VideoInfo>) currentPageData.items) {
				int imageWidth = video.maxLines;
				int imageHeight = video.columns;
				WaterfallCell cell = new WaterfallCell(this, waterfallManager.getColumnWidth());
				cell.initCover(imageWidth, imageHeight, video.coverUrl);
				cell.initAvatar(video.shareUrl);
				cell.buildLayout();
				cell.getCover().setUrls(video.tags);
				cell.setClickable(true);
				cell.getAvatar().setOnClickListener(new OpenUserSpaceListener2(this, video));
				cell.getCover().setOnCacheClearListener(new WaterfallPageListener(this, cell));
				cell.getInfoLayout().setOnClickListener(new SortItemClickListener(this, cell));
				cell.getTitleView().setText(video.title);
				cell.getSourceView().setText(video.url);
				cell.getPlayCountView().setText(CommonUtil.formatCount(video.playCount));
				cell.getCommentCountView().setText(CommonUtil.formatCount(video.commentCount));
				cell.getReplyCountView().setText(CommonUtil.formatCount(video.likeCount));
				cell.getTimeView().setText(video.getDisplayTitle());
				// The aircraft view is visible only for pinned videos, and its click goes to an
				// AirportClickListener.
				cell.getAircraftView().setVisibility(video.pinned ? View.VISIBLE : View.INVISIBLE);
				cell.getAircraftView().setOnClickListener(new AirportClickListener(this));
				cell.getLocationView().setVisibility(video.publicFlag ? View.VISIBLE : View.INVISIBLE);
				cells.add(cell);
			}
			for (WaterfallCell cell : (List<WaterfallCell>) cells)
				waterfallManager.addItem(cell);
			waterfallManager.setLoaded();
			// The waterfall is shown and loading is cleared only when the page had items.
			waterfallView.setVisibility(View.VISIBLE);
			loading = false;
		} else {
			emptyContent.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
		}
		emptyContent.setVisibility(View.GONE);
	}

	/**
	 * Switches to the channel at index and restarts its list from the first page, whether or not
	 * it was loaded before.
	 */
	public final void selectChannel(int index) {
		this.channelIndex = index;

		// The scroll position of the channel being left is saved into its own page object before
		// currentPageData changes.
		if (currentPageData != null)
			currentPageData.step = scrollPosition;

		if (channelPages.get(channelIndex) == null
				&& channelIndex < channels.size()) {
			// First visit: a new page object with counter 0 is made and stored in the channel's
			// slot, so later visits reuse it.
			currentPageData = new IdGenerator();
			currentPageData.counter = 0;
			// videoItems is cleared so it holds only this channel's videos, because openVideoInfo
			// indexes it by cell id.
			if (videoItems != null && videoItems.size() > 0)
				videoItems.clear();
			waterfallManager.refresh();
			channelPages.set(channelIndex, currentPageData);

			if (!CommonUtil.isConnected()) {
				Youku.showTips(getString(R.string.none_network));
			}
			ClickStats.init();
			String cname = ((Badge) channels.get(channelIndex)).label;
			ClickStats.trackChannelSelect();

			// Passing true here matches onCreate in the other waterfall screen; refresh, loadPage
			// and loadMore pass false.
			videoLoader = new PaikeDataTask(currentPageData, ((Badge) channels
					.get(channelIndex)).level, 400, true);
			if (Youku.sdkVersion < 11)
				videoLoader.execute(this.handler);
			else
				videoLoader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
						this.handler);
			progressBar.setVisibility(View.VISIBLE);
		} else {
			// Repeat visit: the stored page object is reused, but its counter and items are reset
			// so it reloads from the first page; its step is kept for restorePageState.
			if (channelIndex >= 0 && channelIndex < channelPages.size()) {
				// channelSwitching is set only on this path, never on a first visit.
				channelSwitching = true;
				progressBar.setVisibility(View.VISIBLE);
				waterfallManager.refresh();
				currentPageData = (IdGenerator) channelPages.get(channelIndex);
				currentPageData.counter = 0;
				if (videoItems != null && videoItems.size() > 0)
					videoItems.clear();

				if (currentPageData != null && currentPageData.items != null
						&& currentPageData.items.size() > 0)
					currentPageData.items.clear();

				if (!CommonUtil.isConnected()) {
					Youku.showTips(getString(R.string.none_network));
				}
				videoLoader = new PaikeDataTask(currentPageData, ((Badge) channels
						.get(channelIndex)).level, 400, true);
				if (Youku.sdkVersion < 11)
					videoLoader.execute(this.handler);
				else
					videoLoader.executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR, this.handler);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.waterfall_sort);
		ClickStats.init();
		ClickStats.trackSortPage();
		currentPageData = new IdGenerator();
		pendingPageData = new IdGenerator();
		channels = new ArrayList();
		channelCache = new ArrayList();
		channelPages = new ArrayList();
		if (!CommonUtil.isConnected())
			Youku.showTips(getString(R.string.none_network));
		channelContainer = (LinearLayout) findViewById(R.id.channel_container_waterfall);
		progressBar = (ProgressBar) findViewById(R.id.progressBar_waterFallSort);
		noNetworkText = (TextView) findViewById(R.id.textview_nonetwork_waterfall);
		titleView = (TextView) findViewById(R.id.mCenterText);
		emptyContent = (LinearLayout) findViewById(R.id.empty_content);
		progressBar.setVisibility(View.GONE);
		pullToRefreshView= (PullToRefreshWaterfallScrollView) findViewById(R.id.waterfall_sort_scroll);
		pullToRefreshView.setRefreshListener(new SortRefreshListener(this));
		pullToRefreshView.setPullToRefreshEnabled(true);
		pullToRefreshView.settleHeader();	
		pullToRefreshView.setEmptyViewWithParams(emptyContent, emptyContent.getLayoutParams());
		waterfallView = (PKWaterfallScrollView) pullToRefreshView.getScrollableView();
		waterfallView.initialize();
		waterfallView.setOnEdgeListener(new LoadMoreListener2(this));
		Bundle extras = this.getIntent().getExtras();
		// The "link" extra is read only when a non-empty "title" is present; "link" = "3" gives
		// defaultChannelIndex 3, and a non-numeric value makes Integer.valueOf throw
		// NumberFormatException.
		if (extras != null) {
			if (extras.getString("title") != null
					&& (!"".equals(extras.getString("title")))) {
				titleView.setText(extras.getString("title"));
				if (extras.getString("link") != null
						&& (!"".equals(extras.getString("link")))) {
					defaultChannelIndex = Integer
							.valueOf(extras.getString("link"));
				}
			}
		}

		this.refreshChannelReceiver = new TabRefreshReceiver(this);
		registerReceiver(refreshChannelReceiver, new IntentFilter(
				"refresh_sort_channel"));
		this.topMoveReceiver = new ScrollFlagReceiver(this);
		registerReceiver(topMoveReceiver, new IntentFilter(
				"com.youku.paike.receiver_top_move_animation"));
		statusReceiver = new ConnectivityReceiver(this);
		registerReceiver(this.statusReceiver, new IntentFilter(
				"set_water_fall_status"));

		// The show animation slides a view from 72 dp above into place; the hide animation slides
		// it back up by 72 dp.
		showAnimation = new TranslateAnimation(0.0F, 0.0F, CommonUtil.dpToPx(-72.0F),
				CommonUtil.dpToPx(0.0F));

		// setFillAfter keeps each animated view at its end position once the animation finishes.
		showAnimation.setFillAfter(true);
		showAnimation.setDuration(TabMain.animDuration);
		showAnimation.setAnimationListener(new EmptyAnimationListener(this));

		hideAnimation = new TranslateAnimation(0.0F, 0.0F, CommonUtil.dpToPx(0.0F),
				CommonUtil.dpToPx(-72.0F));
		hideAnimation.setFillAfter(true);
		hideAnimation.setDuration(TabMain.animDuration);
		hideAnimation
				.setAnimationListener(new EmptyAnimationListenerAlt(this));
		// The manager is created before the first load starts, so cells can be added when results
		// arrive.
		waterfallManager = new WaterfallColumnManager(this, waterfallView);
		waterfallManager.initColumns();
		waterfallManager.setBuffering(false);
		// The default channel loads without a progress bar.
		this.loadPage(defaultChannelIndex, false);
		handler.sendEmptyMessage(1801); // loads the channel bar
	}

	protected void onDestroy() {
		super.onDestroy();
		// Each of the three receivers registered in onCreate is unregistered here if it was set.
		if (this.refreshChannelReceiver != null)
			unregisterReceiver(this.refreshChannelReceiver);
		if (this.topMoveReceiver != null)
			unregisterReceiver(this.topMoveReceiver);
		if (statusReceiver != null)
			unregisterReceiver(statusReceiver);
		this.waterfallManager.clear();
		System.gc();
	}

	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
		// Turns buffering on while paused; onResume turns it off again.
		waterfallManager.setBuffering(true);
	}

	protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
		waterfallManager.setBuffering(false);
	}

	/**
	 * These are assigned in onCreate and read again in onDestroy.
	 */
	private BroadcastReceiver refreshChannelReceiver;
	private BroadcastReceiver topMoveReceiver;
	private TranslateAnimation showAnimation;
	private TranslateAnimation hideAnimation;
	private BroadcastReceiver statusReceiver;
}
