/*
 * Shows a grid of users from the advise_users endpoint inside a pull-to-refresh grid, for the path
 * given by the starting intent's "link" extra. initViews sizes the grid from the screen width,
 * initData attaches an adapter with its own image loader, and loadData requests the list with
 * caching on. updateFetchTipVisibility toggles the fetch-failure tip based on the pager's item
 * count.
 */
package com.youku.paike;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youku.framework.BaseActivity;
import com.youku.paike.util.CommonUtil;
import com.youku.paike.widget.pulltorefresh.PullToRefreshGridView;
import com.youku.paike.x86.R;

/**
 * 名人分类
 * 
 */
public class Activity_Category_Star extends BaseActivity {
	private final int requestCode = 101;
	public final int filterAll = 0;
	public final int filterHot = 1;
	public final int filterNew = 3;
	public int[] selectedIds = new int[] { filterAll };
	public boolean[] checkedFlags = new boolean[] { false };

	private ImageButton topButton;

	private ProgressBar loadProgress;
	private View emptyDataTip;
	View noFetchDataTip;

	PullToRefreshGridView pullToRefreshGrid;
	GridView gridView;
	public int itemSize = 90;
	public int columnCount = 3;
	public Handler handler = new StarHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Being offline is only announced with a toast; creation continues either way.
		if (!Youku.isConnected)
			Youku.showToastById(R.string.none_network);
		super.onCreate(savedInstanceState);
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
	}

	// 有数据时隐藏获取失败提示
	static void updateFetchTipVisibility(Activity_Category_Star star) {
		// The fetch-failure tip is hidden, and loses focus, only while the pager holds at least
		// one item.
		if (star.getPager().getItems().size() > 0) {
			star.noFetchDataTip.setFocusable(false);
			star.noFetchDataTip.setVisibility(View.INVISIBLE);
		} else {
			star.noFetchDataTip.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected final void initViews() {
		setContentView(R.layout.activity_category_star);
		((TextView) findViewById(R.id.title_top))
				.setText(R.string.activity_category_star_list);
		pullToRefreshGrid = (PullToRefreshGridView) findViewById(R.id.listCategory);
		gridView = (GridView) pullToRefreshGrid.getScrollableView();
		pullToRefreshGrid
				.setRefreshListener(new StarRefreshListener(this));

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		// Screens wider than 480 px get four 80 dp columns, others three 90 dp columns. The
		// leftover width is split into columnCount + 1 equal gaps, used as side margins and
		// horizontal spacing, with two thirds of a gap between rows. Example: at 720 px, if 80 dp
		// were 120 px, margin = (720 - 480) / 5 = 48 and row spacing is 32.
		int screenWidth = CommonUtil.getScreenWidth(this);
		if (screenWidth > 480) {
			itemSize = 80;
			columnCount = 4;
		} else {
			itemSize = 90;
			columnCount = 3;
		}
		int margin = (screenWidth - CommonUtil.dpToPx((float) itemSize) * columnCount)
				/ (columnCount + 1);
		lp.leftMargin = margin;
		lp.rightMargin = margin;
		gridView.setVerticalSpacing(margin * 2 / 3);
		gridView.setHorizontalSpacing(margin);
		gridView.setLayoutParams(lp);
		gridView.setNumColumns(columnCount);

		emptyDataTip = findViewById(R.id.text_none_data_tip);
		noFetchDataTip = findViewById(R.id.text_none_fetch_data_tip);
		loadProgress = (ProgressBar) findViewById(R.id.progress_load);

		topButton = (ImageButton) findViewById(R.id.imgbtn_top);
		topButton.setVisibility(View.VISIBLE);
		topButton
				.setOnClickListener(new StarClickListener(this));
	}

	@Override
	protected final void initData() {
		ImageLoader imageLoader = new ImageLoader();
		setupAdapter(gridView, new StarAdapter(this,
				imageLoader));
	}

	@Override
	protected final void loadData() {
		setCacheEnabled(true);
		// Precondition: the starting intent must carry extras with a "link" string, which is
		// appended to the request path.
		Bundle bundle = getIntent().getExtras();
		String link = bundle.getString("link");
		requestPage("http://api.videoshare.example/v1/common/advise_users/" + link,
				new StarDataCallback(this));
	}

}
