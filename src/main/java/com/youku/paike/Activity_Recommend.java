/*
 * Shows a pull-to-refresh grid of recommended users, three columns wide, and reports each visit to
 * page analytics on resume. initViews finds the grid inside the pull-to-refresh wrapper and
 * attaches the refresh, item-click and top-button listeners. initData binds a RecommendAdapter
 * backed by an ImageLoader, and loadData requests the recommend URL with a callback built around
 * this activity. The public one-element arrays pageCounter and loadingFlags, the handler and the
 * tip views are shared state that every helper given this activity can read or change.
 */
package com.youku.paike;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.youku.framework.BaseActivity;
import com.youku.paike.util.ClickStats;
import com.youku.paike.widget.pulltorefresh.PullToRefreshGridView;
import com.youku.paike.x86.R;

public class Activity_Recommend extends BaseActivity {

	PullToRefreshGridView pullToRefreshGrid;
	GridView gridView;
	ProgressBar loadProgress;
	private final int requestCode = 101;
	boolean hasMore;
	public final int columnCount = 3;

	/**
	 * Page counter kept in a one-element array so every holder of the array sees the same mutable
	 * value; it starts at 0.
	 */
	public int[] pageCounter = new int[] { 0 };

	/**
	 * Loading flag kept in a one-element array for the same sharing reason; it starts false.
	 */
	public boolean[] loadingFlags = new boolean[] { false };

	private View noDataTipView;
	View noFetchDataTipView;
	private ImageButton topButton;

	public Handler handler = new RecommendHandler(this);

	/* 有数据时隐藏“未获取到数据”提示，否则显示 */
	static void updateNoFetchDataTip(Activity_Recommend recommend) {
		// Only the pager's item count decides: zero items shows the tip, one or more hides it, and
		// INVISIBLE keeps the tip's layout space.
		if (recommend.getPager().getItems().size() > 0) {
			recommend.noFetchDataTipView.setVisibility(View.INVISIBLE);
		} else {
			recommend.noFetchDataTipView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected final void initViews() {
		setContentView(R.layout.recommand_list);
		((TextView) findViewById(R.id.title_top))
				.setText(R.string.more_hot_user);
		pullToRefreshGrid = (PullToRefreshGridView) findViewById(R.id.gridlist);
		// Adapter and item clicks attach to the inner grid, not to the pull-to-refresh wrapper.
		gridView = (GridView) pullToRefreshGrid.getScrollableView();
		pullToRefreshGrid
				.setRefreshListener(new RecommendRefreshListener(this));
		noDataTipView = findViewById(R.id.text_none_data_tip);
		noFetchDataTipView = findViewById(R.id.text_none_fetch_data_tip);
		loadProgress = (ProgressBar) findViewById(R.id.progress_load);
		gridView.setOnItemClickListener(new RecommendItemClickListener(this));
		topButton = (ImageButton) findViewById(R.id.imgbtn_top);
		topButton.setVisibility(View.VISIBLE);
		topButton.setOnClickListener(new RecommendRetryClickListener(this));
	}

	@Override
	protected final void initData() {
		ImageLoader fetcher = new ImageLoader();
		RecommendAdapter adapter = new RecommendAdapter(this, fetcher);
		/* 适配数据 */
		setupAdapter(gridView, adapter);
	}

	@Override
	protected final void loadData() {
		String url = "http://api.m.videoapp.example/user/recommend";
		RecommendLoadCallback callback = new RecommendLoadCallback(this);
		requestPage(url, callback);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A missing connection only shows a toast; creation still goes on, so the screen is built
		// either way.
		if (!Youku.isConnected) {
			Youku.showToastById(R.string.none_network);
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onPause() {
		super.onPause();
		/* 友盟统计 */
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		/* 友盟统计 */
		com.umeng.analytics.MobclickAgent.onResume(this);
		// Click statistics are set up again on every resume before this page view is recorded.
		ClickStats.init();
		ClickStats.trackRecommendPage();
	}
}
