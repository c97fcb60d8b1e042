/*
 * Shows videos as a pull-to-refresh waterfall of cells and opens a video's detail screen when its
 * cell is tapped. onCreate wires the views and builds the column manager, then starts a
 * PaikeDataTask that reports back through `handler` and fills `videoListResult`. refreshAdapter
 * turns whatever is in `videoListResult.items` into cells and appends those videos to
 * `videoItems`, which openVideoInfo later indexes by cell id. refresh swaps in a new result object
 * and starts another task. Two broadcast receivers are registered in onCreate and unregistered in
 * onDestroy. The column manager must exist before any adapter, pause or resume call, because each
 * of them uses it.
 */
package com.youku.paike;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import java.util.HashMap;
import java.util.List;

public class Activity_WaterFall_New extends Activity {
	private static HashMap cache = new HashMap();
	private RelativeLayout contentLayout;
	@SuppressWarnings("unused")
	private BroadcastReceiver unusedReceiver;
	private BroadcastReceiver refreshReceiver;
	private BroadcastReceiver statusReceiver;
	PKWaterfallScrollView waterfallView = null;
	LinearLayout emptyContent = null;
	PullToRefreshWaterfallScrollView pullToRefreshView;
	WaterfallColumnManager waterfallManager;
	Intent videoIntent;
	ImageTransition flyAnimator;

	public final int loadMode = 1, refreshMode = 2;
	int pageIndex;
	int pageStart = 0;
	IdGenerator videoListResult;
	PaikeDataTask videoLoader;
	boolean loading = false, refreshing = false;
	/**
	 * Every loaded video is appended here in arrival order; openVideoInfo reads it by the tapped
	 * cell's id, so a cell id must be a valid position in this list.
	 */
	List videoItems = new ArrayList();
	private List pendingItems = new ArrayList();
	private TextView noNetworkText;
	private boolean firstPageLoaded = false;
	boolean canLoadMore = true, canRefresh = true, hasError = false, canShowItems = true, firstLoad = true;

	private boolean pendingLoad = false, pendingRefresh = false;

	/**
	 * The same handler is passed to every PaikeDataTask this activity starts.
	 */
	Handler handler = new WaterfallHandler(this);

	// Reloads the list starting from a fresh page
	void refresh() {
		videoListResult = new IdGenerator();
		if (videoListResult.items != null && videoListResult.items.size() > 0)
			videoListResult.items.clear();
		// pageIndex takes the counter of the fresh result object, not the one it replaced.
		pageIndex = videoListResult.counter;
		canRefresh = true;
		canLoadMore = true;
		// With no connection no task is started, and the pull header is completed right away so it
		// does not stay in its refreshing state.
		if (!CommonUtil.isConnected()) {
			Youku.showTips(getString(R.string.none_network));
			pullToRefreshView.onRefreshComplete();
		} else {
			videoLoader = new PaikeDataTask(videoListResult, false);
			// executeOnExecutor exists only from API 11; from then on, plain execute runs tasks
			// one at a time, so the thread pool is named explicitly to let loads run in parallel.
			if (Youku.sdkVersion < 11)
				videoLoader.execute(handler);
			else
				videoLoader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, handler);
		}
	}

	// Builds a cell for every loaded video and adds it to the waterfall
	void refreshAdapter() {
		// When the page is null or empty, no cells are built, but the flags below are still reset
		// and the waterfall is still shown.
		if (videoListResult.items != null && videoListResult.items.size() > 0) {
			videoItems.addAll(videoListResult.items);
			// Cells are built from a snapshot copy of the page's items rather than from the live
			// list.
			List loaded = new ArrayList();
			List cells = new ArrayList();
			loaded.addAll(videoListResult.items);
			for (VideoInfo video : (List<VideoInfo>) loaded) {
				// video.maxLines and video.columns go to initCover as the cover's width and
				// height; the same pair is sent as the "width" and "height" extras in
				// openVideoInfo.
				int imageWidth = video.maxLines;
				int imageHeight = video.columns;
				WaterfallCell cell = new WaterfallCell(this, waterfallManager.getColumnWidth());
				cell.initCover(imageWidth, imageHeight, video.coverUrl);
				cell.initAvatar(video.shareUrl);
				// The cover and avatar are set up before buildLayout, and the cell's child views
				// are read only after it.
				cell.buildLayout();
				cell.getCover().setUrls(video.tags);
				cell.setClickable(true);
				cell.getAvatar().setOnClickListener(new OpenUserSpaceListener(this, video));
				cell.getCover().setOnCacheClearListener(new ItemCallback(this, cell));
				cell.getInfoLayout().setOnClickListener(new ItemClickListener(this, cell));
				cell.getTitleView().setText(video.title);
				cell.getSourceView().setText(video.url);
				cell.getPlayCountView().setText(CommonUtil.formatCount(video.playCount));
				cell.getCommentCountView().setText(CommonUtil.formatCount(video.commentCount));
				cell.getReplyCountView().setText(CommonUtil.formatCount(video.likeCount));
				cell.getTimeView().setText(video.getDisplayTitle());
				// INVISIBLE rather than GONE keeps the location view's space, so hidden and shown
				// locations give the same layout.
				cell.getLocationView().setVisibility(video.publicFlag ? View.VISIBLE : View.INVISIBLE);
				cells.add(cell);
			}
			// All cells are built first, then handed to the manager in list order, followed by one
			// setLoaded for the whole batch.
			for (WaterfallCell cell : (List<WaterfallCell>) cells)
				waterfallManager.addItem(cell);
			waterfallManager.setLoaded();
		}
		// loading is cleared on every call, including an empty page, so this path never leaves it
		// set.
		loading = false;
		canLoadMore = true;
		waterfallView.setVisibility(View.VISIBLE);
		emptyContent.setVisibility(View.GONE);
	}

	protected final void openVideoInfo(WaterfallCell cell) {
		// Does nothing until at least one video has been loaded.
		if (videoItems == null || videoItems.size() <= 0)
			return;
		videoIntent = new Intent(this, Activity_VideoInfo.class);
		VideoInfo video = (VideoInfo) videoItems.get(cell.getId());
		int cellPos[] = new int[2];
		// cellPos receives the cell's top-left x and y within the window.
		cell.getLocationInWindow(cellPos);
		// ImageTransition gets the cover image's width and height first, then the cell's window
		// position from cellPos.
		int startX = cell.getCover().getImageWidth();
		int startY = cell.getCover().getImageHeight();
		int width = cell.getCover().getMeasuredWidth();
		int height = cell.getCover().getMeasuredHeight();
		Bundle bundle = new Bundle();
		bundle.putString("vid", video.videoKey);
		bundle.putString("uid", video.owner);
		bundle.putSerializable("VIDEOINFO_KEY", video);
		bundle.putInt("position", cell.getId());
		bundle.putString("imageURL", video.coverUrl);
		bundle.putInt("width", video.maxLines);
		bundle.putInt("height", video.columns);
		videoIntent.putExtras(bundle);
		flyAnimator = new ImageTransition(startX, startY, cellPos[0], cellPos[1], video.coverUrl, this, videoIntent);
		flyAnimator.show();
		// The layout runnable runs 20 ms after the transition is shown and gets the cover's
		// measured size and the cell's window position.
		handler.postDelayed(new ItemLayoutRunnable(this,video,width,height,cellPos),20L);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view must be set before any findViewById call below.
		setContentView(R.layout.waterfall_new);
		ClickStats.init();
		ClickStats.trackNewPage();
		contentLayout = (RelativeLayout) findViewById(R.id.waterfall_new_relativelayout);
		emptyContent = (LinearLayout)findViewById(R.id.empty_content);

		noNetworkText = (TextView) findViewById(R.id.textview_nonetwork_waterfall_new);
		pullToRefreshView = (PullToRefreshWaterfallScrollView) findViewById(R.id.waterfall_new_scroll);
		pullToRefreshView.setRefreshListener(new PullRefreshListener2(this));
		pullToRefreshView.setEmptyViewWithParams(emptyContent, emptyContent.getLayoutParams());
		waterfallView = (PKWaterfallScrollView) pullToRefreshView.getScrollableView();
		waterfallView.initialize();
		waterfallView.setOnEdgeListener(new LoadMoreListener(this));
		// The manager is built only after the scroll view is initialised, because it takes that
		// view.
		waterfallManager = new WaterfallColumnManager(this, waterfallView);
		waterfallManager.initColumns();
		// Buffering stays off while the screen is in front; onPause turns it on and onResume turns
		// it off again.
		waterfallManager.setBuffering(false);
		videoListResult = new IdGenerator();
		videoListResult.counter = pageStart;
		pullToRefreshView.settleHeader();
		pullToRefreshView.setPullToRefreshEnabled(true);
		// Offline only shows a tip; the first load below is still started.
		if (!CommonUtil.isConnected())
			Youku.showTips(getString(R.string.none_network));
		videoLoader = new PaikeDataTask(videoListResult, true);	
		if (Youku.sdkVersion < 11)
			videoLoader.execute(handler);
		else
			videoLoader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, handler);
		// Both receivers are kept in fields so onDestroy can unregister them.
		refreshReceiver = new NetworkReceiver(this);
		registerReceiver(this.refreshReceiver, new IntentFilter(
				"refresh_new"));

		statusReceiver = new LoginStateReceiver(this);
		registerReceiver(this.statusReceiver, new IntentFilter(
				"set_water_fall_status"));

	}

	// The first load is done: later login broadcasts only flip the indicator
	void applyPendingPage() {
		firstLoad = false;
		canRefresh = false;
	}

	void resetErrorState() {
		hasError = false;
	}

	void showRetryView() {
		noNetworkText.setVisibility(View.VISIBLE);
	}

	// Redraws the cells after a count of one video changed
	void notifyItemChanged() {
		waterfallView.invalidate();
	}

	protected void onDestroy() {
		super.onDestroy();
		if (this.unusedReceiver != null)
			unregisterReceiver(this.unusedReceiver);
		// Each receiver is unregistered only if it was set, which matches the registrations in
		// onCreate.
		if (this.refreshReceiver != null)
			unregisterReceiver(this.refreshReceiver);
		if (this.statusReceiver!=null)
			unregisterReceiver(this.statusReceiver);
		this.waterfallManager.clear();
		System.gc();
	}
	
	 protected void onPause() {
	        super.onPause();
	        com.umeng.analytics.MobclickAgent.onPause(this);
	        // Turns buffering on while paused; onResume reverses it.
	        waterfallManager.setBuffering(true);
	    }
	 
	 protected void onResume() {
	        super.onResume();
	        com.umeng.analytics.MobclickAgent.onResume(this);
	        waterfallManager.setBuffering(false);
	    }
}
