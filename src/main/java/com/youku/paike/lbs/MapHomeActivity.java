/*
 * Shows a static map image with the name and address of one location, above a pull-to-refresh
 * waterfall of videos fetched for that location. onCreate reads the coordinates from the intent
 * extras and starts the first PaikeDataTask. It sets up three ways to restart from page 0 (the
 * retry button, the pull gesture and a "refresh_new" broadcast) plus a load-more trigger at the
 * scroll edge. Every task gets the shared handler and the current searchResult. handleMessage then
 * builds WaterfallCell views on the UI thread. The flags loading, searching and idle track whether
 * a fetch is running and whether its results add to the list or replace it.
 */
package com.youku.paike.lbs;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youku.paike.Activity_VideoInfo;
import com.youku.paike.DrawableCallback;
import com.youku.paike.ImageLoader;
import com.youku.paike.PaikeDataTask;
import com.youku.paike.Youku;
import com.youku.paike.model.IdGenerator;
import com.youku.paike.model.VideoInfo;
import com.youku.paike.util.CommonUtil;
import com.youku.paike.util.ImageTransition;
import com.youku.paike.widget.pulltorefresh.OnPullStartListener;
import com.youku.paike.widget.pulltorefresh.PullToRefreshWaterfallScrollView;
import com.youku.paike.widget.waterfall.LoadMoreListener;
import com.youku.paike.widget.waterfall.PKWaterfallScrollView;
import com.youku.paike.widget.waterfall.WaterfallColumnManager;
import com.youku.paike.widget.waterfall.WaterfallCell;
import com.youku.paike.x86.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MapHomeActivity extends Activity {

	// ===========================LBS=====================================//

	private FrameLayout mapContainer;
	private TextView nameText;
	private TextView addressText;
	private TextView errorText;
	private Button retryButton;
	/**
	 * Read only once in onCreate. It decides whether the map and retry listeners are ever
	 * installed.
	 */
	private boolean networkOk;
	private ProgressBar loadingBar;
	ImageView mapImage;

	// ======================== WATERFALL ==================================//
	private RelativeLayout waterfallContainer;
	ProgressBar waterfallProgress;
	LinearLayout emptyView;
	PullToRefreshWaterfallScrollView pullRefresh;
	PKWaterfallScrollView waterfall;
	WaterfallColumnManager adapter;
	/**
	 * Holds the most recently started task. Each restart or load-more overwrites it without
	 * cancelling the earlier one.
	 */
	PaikeDataTask searchTask;
	/**
	 * The result holder that the running task fills and handleMessage reads. Each reset swaps in a
	 * new instance.
	 */
	IdGenerator searchResult;
	private TextView noNetworkText;
	private boolean refreshPending;
	ImageTransition videoLauncher;

	public final int modeNormal = 1;
	public final int modeCompact = 2;
	/**
	 * Set back to 0 by every reset and incremented by each load-more.
	 */
	int page = 0;
	private BroadcastReceiver unusedReceiver;
	private BroadcastReceiver refreshReceiver;

	// Model
	boolean loading = false;
	/**
	 * True only while a load-more request is outstanding. handleMessage reads it to choose between
	 * adding to the list and replacing it, then clears it.
	 */
	boolean searching = false;
	/**
	 * VideoInfo entries kept alongside the waterfall cells. onItemClick indexes it by cell id, and
	 * messages 10002 and 10003 index it by arg2.
	 */
	List items = new ArrayList();
	private List pendingItems = new ArrayList();
	private boolean initialized = false;
	/**
	 * False while a reset fetch is running. refreshReceiver ignores broadcasts until handleMessage
	 * sets it back to true.
	 */
	boolean idle = true;
	boolean noMoreData = false;
	private boolean reloadPending = false;

	boolean itemsChanged = true;

	/**
	 * Copied from the intent extras and passed unchanged to every PaikeDataTask.
	 */
	String latitude = "";
	String longitude = "";
	private String locName = "";
	private String locAddress = "";

	private boolean firstLoad = true;
	private boolean firstLoadDone = true;
	private ArrayList cachedItems = new ArrayList();;

	/**
	 * Created on the main thread, so it runs on the main looper. The tasks receive it so that 1601
	 * and 1311 outcomes reach handleMessage.
	 */
	Handler handler = new Handler() {
		@Override
		public final void handleMessage(android.os.Message message) {
			super.handleMessage(message);
			// arg2 matters only for 10002 and 10003, where it indexes items. An index out of range
			// throws.
			int k = message.arg2;
			switch (message.what) {
			case 1601:
				// scheduleReset runs for both success and failure, so the pull-to-refresh header
				// always settles.
				pullRefresh.scheduleReset();
				if (searching) {
					// The cells are built in a posted runnable. searching is cleared right after
					// posting, which is fine because the runnable does not read it.
					handler.post(new Runnable() {
						@Override
						public final void run() {
							List<VideoInfo> newItems = null;
							// For an empty page, items and cells stay unchanged, but idle is still
							// set to true and the progress bar is hidden.
							if (searchResult.items == null || searchResult.items.size() <= 0) {
								// 如果返回结果为空，则保持当前页面不变
							} else {
								// 正常返回状态
								items.addAll(searchResult.items);
								newItems = new ArrayList<VideoInfo>();
								List<WaterfallCell> cells = new ArrayList<WaterfallCell>();

								newItems.addAll(searchResult.items);
								for (VideoInfo info : newItems) {
									// The cover size comes from maxLines and columns, the same
									// pair onItemClick sends on as "width" and "height".
									final int width = info.maxLines;
									final int height = info.columns;
									// Each cell is sized to the adapter's column width, so the
									// adapter must already have its columns set up.
									final WaterfallCell cell = new WaterfallCell(MapHomeActivity.this, adapter.getColumnWidth());
									cell.initCover(width, height, info.coverUrl);
									cell.initAvatar(info.shareUrl);
									cell.buildLayout();
									cell.getCover().setUrls(info.tags);
									cell.setClickable(true);
									// A tap on the footer goes to UserSpaceClickListener, and the
									// cover's cache-clear event goes to MapItemActionListener for
									// this cell.
									cell.getFooterLayout().setOnClickListener(new UserSpaceClickListener(MapHomeActivity.this, info));
									cell.getCover().setOnCacheClearListener(new MapItemActionListener(MapHomeActivity.this, cell));
									cell.getInfoLayout().setOnClickListener(new OnClickListener() {
										@Override
										public final void onClick(View view) {
											onItemClick(cell);
										}
									});
									cell.getTitleView().setText(info.title);
									cell.getSourceView().setText(info.url);
									cell.getPlayCountView().setText(CommonUtil.formatCount(info.videoHeight));
									cell.getCommentCountView().setText(CommonUtil.formatCount(info.videoWidth));
									cell.getReplyCountView().setText(CommonUtil.formatCount(info.commentCount));
									cell.getTimeView().setText(info.getDisplayTitle());
									cell.getLocationView().setVisibility(info.publicFlag ? View.VISIBLE : View.INVISIBLE);

									cells.add(cell);
								}

								// All cells are built first and then added. setLoaded is called
								// only once the whole page is in place.
								for (WaterfallCell cell : cells) {
									adapter.addItem(cell);
								}

								// Clearing loading lets onLoadMore start the next page.
								adapter.setLoaded();
								loading = false;
							}
							idle = true;
							waterfallProgress.setVisibility(View.GONE);
							waterfall.setVisibility(View.VISIBLE);
							emptyView.setVisibility(View.GONE);
						}
					});
					searching = false;
				} else {
					// Refresh path: once a non-empty page arrives, old items and cells are dropped,
					// so the new page replaces the list instead of extending it.
					handler.post(new Runnable() {
						@Override
						public final void run() {
							List<VideoInfo> newItems = null;
							if (searchResult.items == null || searchResult.items.size() <= 0) {
								// 如果返回结果为空，则保持当前页面不变
							} else {
								// 正常返回状态
								if (items != null && items.size() > 0) {
									items.clear();
								}

								// items is cleared and the adapter refreshed before the new page
								// is added. onItemClick looks items up by cell id, so the list and
								// the cells must start over together.
								adapter.refresh();
								items.addAll(searchResult.items);
								newItems = new ArrayList<VideoInfo>();
								List<WaterfallCell> cells = new ArrayList<WaterfallCell>();

								newItems.addAll(searchResult.items);
								for (VideoInfo info : newItems) {
									final int width = info.maxLines;
									final int height = info.columns;
									final WaterfallCell cell = new WaterfallCell(MapHomeActivity.this, adapter.getColumnWidth());
									cell.initCover(width, height, info.coverUrl);
									cell.initAvatar(info.shareUrl);
									cell.buildLayout();
									cell.getCover().setUrls(info.tags);
									cell.setClickable(true);
									cell.getFooterLayout().setOnClickListener(new UserSpaceClickListener(MapHomeActivity.this, info));
									cell.getCover().setOnCacheClearListener(new MapItemActionListener(MapHomeActivity.this, cell));
									cell.getInfoLayout().setOnClickListener(new OnClickListener() {
										@Override
										public final void onClick(View view) {
											onItemClick(cell);
										}
									});
									cell.getTitleView().setText(info.title);
									cell.getSourceView().setText(info.url);
									cell.getPlayCountView().setText(CommonUtil.formatCount(info.videoHeight));
									cell.getCommentCountView().setText(CommonUtil.formatCount(info.videoWidth));
									cell.getReplyCountView().setText(CommonUtil.formatCount(info.commentCount));
									cell.getTimeView().setText(info.getDisplayTitle());
									cell.getLocationView().setVisibility(info.publicFlag ? View.VISIBLE : View.INVISIBLE);

									cells.add(cell);
								}

								for (WaterfallCell cell : cells) {
									adapter.addItem(cell);
								}

								adapter.setLoaded();
								loading = false;
							}
							idle = true;
							waterfallProgress.setVisibility(View.GONE);
							waterfall.setVisibility(View.VISIBLE);
							emptyView.setVisibility(View.GONE);
						}
					});
				}
				break;
			case 1311:
				pullRefresh.scheduleReset();
				// A failed load-more (searching) sets noMoreData, so the current cells stay
				// visible; a failed first page or refresh swaps the waterfall for the empty view.
				noMoreData = searching;
				searching = false;
				loading = false;
				if (!noMoreData) {
					idle = true;
					loading = false;
					emptyView.setVisibility(View.VISIBLE);
					waterfall.setVisibility(View.GONE);
				} else {
					waterfall.setVisibility(View.VISIBLE);
				}
				waterfallProgress.setVisibility(View.GONE);
				break;
			case 10002:
				// 10002 lowers playCount by one but never below zero (3 becomes 2, 0 stays 0),
				// shows the item again and marks itemsChanged.
				if (((VideoInfo) items.get(k)).playCount > 0) {
					(((VideoInfo) items.get(k))).playCount = (((VideoInfo) items.get(k)).playCount - 1);
				}
				((VideoInfo) items.get(k)).hidden = false;
				itemsChanged = true;
				break;
			case 10003:
				// 10003 raises playCount by one only when it is not negative (0 becomes 1, -1
				// stays -1), hides the item and marks itemsChanged.
				if (((VideoInfo) items.get(k)).playCount >= 0) {
					(((VideoInfo) items.get(k))).playCount = (((VideoInfo) items.get(k)).playCount + 1);
				}
				((VideoInfo) items.get(k)).hidden = true;
				itemsChanged = true;
				break;
			default:
				break;
			}
		}
	};

	/***
	 * 瀑布流点击事件
	 * 
	 * @param cell
	 */
	protected final void onItemClick(final WaterfallCell cell) {
		// cell.getId() is used as an index into items, so it has to match the position of the
		// cell's VideoInfo.
		if (items != null && items.size() > 0) {
			Intent intent = new Intent(MapHomeActivity.this, Activity_VideoInfo.class);
			VideoInfo info = (VideoInfo) items.get(cell.getId());
			// getLocationInWindow fills this array with the cell's x and y in window coordinates.
			// Those coordinates are the start position of the transition.
			final int[] location = { 0, 0 };
			cell.getLocationInWindow(location);

			// These are the image's own width and height, not a position, and they are the first
			// size given to ImageTransition.
			int coverX = cell.getCover().getImageWidth();
			int coverY = cell.getCover().getImageHeight();

			final int coverW = cell.getCover().getMeasuredWidth();
			final int coverH = cell.getCover().getMeasuredHeight();

			final VideoInfo flashVideo = info;
			// The detail screen receives the video key, owner, position, size, cover URL and the
			// whole serialized VideoInfo.
			Bundle bundle = new Bundle();
			bundle.putString("vid", info.videoKey);
			bundle.putString("uid", info.owner);
			bundle.putInt("position", cell.getId());
			bundle.putInt("width", flashVideo.maxLines);
			bundle.putInt("height", flashVideo.columns);
			bundle.putString("imageURL", info.coverUrl);
			bundle.putSerializable("VIDEOINFO_KEY", info);
			intent.putExtras(bundle);

			videoLauncher = new ImageTransition(coverX, coverY, location[0], location[1], info.coverUrl, MapHomeActivity.this, intent);
			videoLauncher.show();
			// show() runs first. playTransition is posted 20 ms later and animates from the
			// measured cover size at the cell's window position to the maxLines by columns size.
			handler.postDelayed(new Runnable() {
				@Override
				public final void run() {
					videoLauncher.playTransition(flashVideo.maxLines, flashVideo.columns, coverW, coverH, location[0], location[1]);

				}
			}, 20);

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.waterfall_map_home_relete);

		// Extras must exist with latitude and longitude. A null or non-numeric value makes
		// parseDouble throw below.
		Bundle extras = getIntent().getExtras();
		latitude = extras.getString("latitude");
		longitude = extras.getString("longitude");
		locName = extras.getString("loc_name");
		locAddress = extras.getString("loc_address");
		mapContainer = (FrameLayout) findViewById(R.id.mapHomeFramLayout);

		int mapWidth = 0;
		int mapHeight = 0;

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The map takes a fifth of the screen height (1920 px tall gives 384) and the full width
		// minus 20 dp.
		mapHeight = dm.heightPixels / 5;
		mapWidth = dm.widthPixels - CommonUtil.dpToPx(20.0F);

		ImageLoader imageLoader = new ImageLoader();
		mapImage = (ImageView) findViewById(R.id.mapViewImageView);
		mapImage.setMinimumHeight(mapHeight);
		mapContainer.setMinimumHeight(mapHeight);
		String mlat = latitude;
		String mlon = longitude;

		// US symbols keep '.' as the decimal separator in every locale. Six fraction digits are
		// forced, so "31.2" becomes "31.200000".
		DecimalFormat df = new DecimalFormat("###.000000", new DecimalFormatSymbols(Locale.US));
		mlat = df.format(Double.parseDouble(mlat));
		mlon = df.format(Double.parseDouble(mlon));

		// The drawable is applied both when loadDrawable returns it directly and when it arrives
		// through the callback, so either path shows the map.
		Drawable drawMap = imageLoader.loadDrawable("http://maps.googleapis.com/maps/api/staticmap?center=" + mlat + "," + mlon + "&zoom=12&size="
				+ mapWidth + "x" + mapHeight + "&maptype=roadmap" + "&markers=color:red%7Clabel:A%7C" + mlat + "," + mlon + "&sensor=false"
				+ "&language=zh-CN&key=YOUR_API_KEY", new DrawableCallback() {
			@Override
			public void onDrawableLoaded(Drawable drawable, String path) {
				if (mapImage != null) {
					mapImage.setBackgroundDrawable(drawable);
				}
			}

		});
		if (drawMap != null) {
			mapImage.setBackgroundDrawable(drawMap);
		}

		loadingBar = (ProgressBar) findViewById(R.id.progressBarLBS);
		retryButton = (Button) findViewById(R.id.map_home_refresh);
		nameText = (TextView) findViewById(R.id.lbsNameText);
		addressText = (TextView) findViewById(R.id.lbsNameAddress);
		errorText = (TextView) findViewById(R.id.mapHomeApiErrorTextView);
		TextView textView;

		// An empty name or address hides its TextView instead of showing blank text.
		if ((!TextUtils.isEmpty(locName))) {
			textView = nameText;
			String text = locName;
			textView.setText(text);
		} else {
			textView = nameText;
			textView.setVisibility(View.GONE);
		}

		if ((!TextUtils.isEmpty(locAddress))) {
			textView = addressText;
			String text = locAddress;
			textView.setText(text);
		} else {
			textView = addressText;
			textView.setVisibility(View.GONE);
		}

		networkOk = CommonUtil.isConnected();

		// When offline at creation, the map and retry listeners are never installed for the life
		// of this activity.
		if (!networkOk) {
			// 无网络状态
			Youku.showTips(getString(R.string.none_network));
		} else {

			mapImage.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The full map opens only when both coordinates are non-empty.
					if (latitude != null && !("".equals(latitude)) && longitude != null && !("".equals(longitude))) {
						Intent intent = new Intent();
						intent.setClass(MapHomeActivity.this, MapMainActivity.class);
						intent.putExtra("latitude", latitude);
						intent.putExtra("longitude", longitude);
						startActivity(intent);
					}
				}
			});

			retryButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					MapHomeActivity activity = MapHomeActivity.this;
					if (!CommonUtil.isConnected()) {
						Youku.showTips(getString(R.string.none_network));
						return;
					} else {
						// A retry works like a pull refresh: it starts a fresh result holder at
						// page 0 and sets idle to false until handleMessage answers.
						searchResult = new IdGenerator();

						if (searchResult.items != null && searchResult.items.size() > 0) {
							searchResult.items.clear();
						}
						page = 0;
						searchResult.counter = page;
						idle = false;
						if (!CommonUtil.isConnected()) {
							Youku.showTips(getString(R.string.none_network));
							pullRefresh.scheduleReset();
						} else {
							searchTask = new PaikeDataTask(searchResult, String.valueOf(latitude), String.valueOf(longitude));
							// executeOnExecutor only exists from API 11 on. From that level, plain
							// execute runs tasks one at a time, so the thread pool is requested
							// explicitly.
							if (Youku.sdkVersion < 11) {
								searchTask.execute(new Handler[] { handler });
							} else {
								searchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Handler[] { handler });
							}
						}
					}
					pullRefresh.settleHeader();
				}
			});

		}

		waterfallContainer = (RelativeLayout) findViewById(R.id.waterfall_new_relativelayout);
		waterfallProgress = (ProgressBar) findViewById(R.id.progressBar_waterFallNew);
		emptyView = (LinearLayout) findViewById(R.id.empty_content);
		noNetworkText = (TextView) findViewById(R.id.textview_nonetwork_waterfall_new);
		waterfallProgress.setVisibility(View.GONE);
		pullRefresh = (PullToRefreshWaterfallScrollView) findViewById(R.id.waterfall_new_scroll);
		pullRefresh.setEmptyViewWithParams(emptyView, emptyView.getLayoutParams());
		pullRefresh.settleHeader();
		pullRefresh.setForwardTouchEvents(true);
		// The restart waits 200 ms after the pull starts. Offline, the header is reset and no task
		// runs.
		pullRefresh.setRefreshListener(new OnPullStartListener() {
			@Override
			public final void onPullStart() {
				handler.postDelayed(new Runnable() {
					@Override
					public final void run() {
						searchResult = new IdGenerator();

						if (searchResult.items != null && searchResult.items.size() > 0) {
							searchResult.items.clear();
						}
						page = 0;
						searchResult.counter = page;
						idle = false;
						if (!CommonUtil.isConnected()) {
							Youku.showTips(getString(R.string.none_network));
							pullRefresh.scheduleReset();
							return;
						}
						searchTask = new PaikeDataTask(searchResult, String.valueOf(latitude), String.valueOf(longitude));
						if (Youku.sdkVersion < 11) {
							searchTask.execute(new Handler[] { handler });
						} else {
							searchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Handler[] { handler });
						}
					}
				}, 200);
			}
		});

		// The waterfall is the scrollable child of pullRefresh. It is initialized before the edge
		// listener is attached.
		waterfall = (PKWaterfallScrollView) pullRefresh.getScrollableView();
		waterfall.initialize();
		waterfall.setOnEdgeListener(new LoadMoreListener() {
			@Override
			public final void onLoadMore() {
				// loading blocks further edge events until a non-empty page clears it. searching
				// tells handleMessage to add the page instead of replacing.
				if (!loading) {
					loading = true;
					if (!searching) {
						searching = true;
						page++;
						waterfallProgress.setVisibility(View.VISIBLE);

						if (searchResult.items != null && searchResult.items.size() > 0) {
							searchResult.items.clear();
						}
						MapHomeActivity activity = MapHomeActivity.this;
						// Offline, only a tip is shown, and the task below still starts.
						if (!CommonUtil.isConnected()) {
							Youku.showTips(getString(R.string.none_network));
						}
						searchTask = new PaikeDataTask(searchResult, String.valueOf(latitude), String.valueOf(longitude));
						if (Youku.sdkVersion < 11) {
							searchTask.execute(new Handler[] { handler });
						} else {
							searchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Handler[] { handler });
						}
					}
				}
			}
		});

		// The adapter is created before the first task starts, because handleMessage adds cells to
		// it.
		adapter = new WaterfallColumnManager(MapHomeActivity.this, waterfall);
		adapter.initColumns();

		// The first load uses page 0 with searching false, so its result takes the replace path.
		searchResult = new IdGenerator();
		searchResult.counter = page;
		pullRefresh.settleHeader();

		if (!CommonUtil.isConnected()) {
			Youku.showTips(getString(R.string.none_network));
		}
		searchTask = new PaikeDataTask(searchResult, String.valueOf(latitude), String.valueOf(longitude));
		if (Youku.sdkVersion < 11) {
			searchTask.execute(new Handler[] { handler });
		} else {
			searchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Handler[] { handler });
		}

		refreshReceiver = new BroadcastReceiver() {
			@Override
			public final void onReceive(Context context, Intent intent) {
				// Broadcasts that arrive while a reset fetch is running are ignored rather than
				// queued.
				if (idle) {
					searchResult = new IdGenerator();

					if (searchResult.items != null && searchResult.items.size() > 0) {
						searchResult.items.clear();
					}
					page = 0;
					searchResult.counter = page;
					idle = false;
					if (!CommonUtil.isConnected()) {
						Youku.showTips(getString(R.string.none_network));
						pullRefresh.scheduleReset();
						return;
					}
					searchTask = new PaikeDataTask(searchResult, String.valueOf(latitude), String.valueOf(longitude));
					if (Youku.sdkVersion < 11) {
						searchTask.execute(new Handler[] { handler });
					} else {
						searchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Handler[] { handler });
					}
				}
			}
		};
		// Listens for the "refresh_new" action. onDestroy unregisters it.
		registerReceiver(refreshReceiver, new IntentFilter("refresh_new"));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 防止内存泄露
		if (unusedReceiver != null) {
			unregisterReceiver(unusedReceiver);
		}
		if (refreshReceiver != null) {
			unregisterReceiver(refreshReceiver);
		}
		// Clears the adapter's cells when the activity is destroyed.
		adapter.clear();
		System.gc();
	}
}
