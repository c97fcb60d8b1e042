/*
 * Lists Tencent friends in a pull-to-refresh list on top of BaseActivity's paging. initViews binds
 * the list, empty view and progress bar, and initData attaches a TencentFriendListAdapter with an
 * image loader. loadData requests the friends URL with a TencentFriendLoadListener. Static helpers
 * let other classes start an InviteUserTask, toggle the empty tip, or refresh the list.
 */
package com.youku.paike;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.youku.framework.BaseActivity;
import com.youku.paike.widget.pulltorefresh.PullToRefreshListView;
import com.youku.paike.x86.R;

public class Activity_More_Search_Friend_Tencent extends BaseActivity {
	private final int loginDialogId = 101;
	
	PullToRefreshListView pullRefreshList;
	
	ListView listView12;
	
	View emptyTip;
	
	ProgressBar loadingBar;
	
	boolean loading;
	
	/**
	 * These message codes are for the Handler below and mark a fetch starting, ending or failing.
	 */
	private final int fetchStartMessage = 201;
	
	private final int fetchDoneMessage = 202;
	
	private final int fetchFailMessage = 203;

	Bundle pageArgs = new Bundle();

	/**
	 * The handler holds this activity so its messages can update the activity's views.
	 */
	Handler handler = new TencentMessageHandler(this);

	static void startFriendTask(Activity_More_Search_Friend_Tencent tencent,
			String friendId, String friendName, int position) {
		// A new task is started for each invite, carrying the friend id, name and row position.
		new InviteUserTask(tencent, friendId, friendName, position)
				.execute(new Void[0]);
	}

	// Shows the empty tip only when no friends were loaded
	static void updateEmptyTip(Activity_More_Search_Friend_Tencent tencent) {
		// The empty tip is visible exactly when the pager has no items.
		if (tencent.getPager().getItems().size() > 0) {
			tencent.emptyTip.setVisibility(View.INVISIBLE);
		} else {
			tencent.emptyTip.setVisibility(View.VISIBLE);
		}
	}

	static void refreshList(Activity_More_Search_Friend_Tencent tencent) {
		// This makes the list redraw after the adapter's data changes.
		tencent.getAdapter().notifyDataSetChanged();
	}

	@Override
	protected final void initViews() {
		setContentView(R.layout.more_search_tencentfriend);
		((TextView) findViewById(R.id.title_top))
				.setText(R.string.more_tencent_friend);
		emptyTip = findViewById(R.id.text_none_fetch_data_tip);
		pullRefreshList = (PullToRefreshListView) findViewById(R.id.tencent_list);
		listView12 = (ListView) pullRefreshList.getScrollableView();
		// The empty tip keeps its layout params when it becomes the list's empty view.
		pullRefreshList.setEmptyViewWithParams(emptyTip, emptyTip
				.getLayoutParams());
		loadingBar = (ProgressBar) findViewById(R.id.progress_load);
		pullRefreshList
				.setRefreshListener(new TencentRefreshListener(this));
		listView12.setOnItemClickListener(new TencentItemClickListener(this));
	}

	@Override
	protected final void initData() {
		ImageLoader fetcher = new ImageLoader();
		TencentFriendListAdapter adapter = new TencentFriendListAdapter(this, fetcher);
		setupAdapter(listView12, adapter);
	}

	@Override
	protected final void loadData() {
		// The query sends only type=4, with no partner id.
		requestPage("http://api.example/layout/app/user/friends"
				+ new StringBuilder().append("?type=4").toString(),
				new TencentFriendLoadListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// When offline, a toast is shown, but the activity is still created.
		boolean netavailable = Youku.isNetworkAvailable();
		if (!netavailable) {
			Youku.showToastById(R.string.none_network);
		}
		super.onCreate(savedInstanceState);

	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
