/*
 * Lists the user's Sina friends in a pull-to-refresh list built on BaseActivity's page loading.
 * initViews binds the list, empty tip and progress bar. initData attaches a SinaFriendListAdapter
 * with an image loader. loadData requests the friends URL with a SinaFriendLoadListener. The
 * static helpers let the other classes show or hide the empty tip, refresh the adapter, or start
 * an InviteTask for one friend.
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

public class Activity_More_Search_Friend_Sina extends BaseActivity {
	private final int loginDialogId = 101;
	
	PullToRefreshListView pullRefreshList;
	
	ListView listView11;
	
	View emptyTip;
	
	ProgressBar loadingBar;
	
	boolean loading;
	
	/**
	 * These message codes are for the Handler below, covering a fetch starting, finishing or
	 * failing.
	 */
	private final int fetchStartMessage = 201;
	
	private final int fetchDoneMessage = 202;
	
	private final int fetchFailMessage = 203;

	Bundle pageArgs = new Bundle();

	/**
	 * The handler is built with this activity, so its messages can act on the activity's views.
	 */
	Handler handler = new SinaFriendsHandler(this);

	// Shows the empty tip only when no friends were loaded
	static void updateEmptyTip(Activity_More_Search_Friend_Sina sina) {
		// The tip is hidden only when the pager holds at least one item, so an empty result leaves
		// it visible.
		if (sina.getPager().getItems().size() > 0) {
			sina.emptyTip.setVisibility(View.INVISIBLE);
		} else {
			sina.emptyTip.setVisibility(View.VISIBLE);
		}
	}

	static void startFriendTask(Activity_More_Search_Friend_Sina sina,
			String friendId, String friendName, int position) {
		// Each call creates a fresh task with the friend's id, name and list position.
		new InviteTask(sina, friendId, friendName, position)
				.execute(new Void[0]);
	}

	static void refreshList(Activity_More_Search_Friend_Sina sina) {
		// This tells the list to redraw from the adapter's current data after items change.
		sina.getAdapter().notifyDataSetChanged();
	}

	@Override
	protected final void initViews() {
		setContentView(R.layout.more_search_sinafriend);
		emptyTip = findViewById(R.id.text_none_fetch_data_tip);
		((TextView) findViewById(R.id.title_top))
				.setText(R.string.more_sina_friend);
		pullRefreshList = (PullToRefreshListView) findViewById(R.id.listview);
		pullRefreshList.setRefreshListener(new SinaFriendsRefreshListener(this));
		pullRefreshList.setEmptyView2(emptyTip);
		listView11 = (ListView) pullRefreshList.getScrollableView();
		loadingBar = (ProgressBar) findViewById(R.id.progress_load);
		listView11.setOnItemClickListener(new SinaFriendItemClickListener(this));
	}

	@Override
	protected final void initData() {
		ImageLoader fetcher = new ImageLoader();
		SinaFriendListAdapter adapter = new SinaFriendListAdapter(this, fetcher);
		setupAdapter(listView11, adapter);
	}

	@Override
	protected final void loadData() {
		// The cursor field names are set, and the page start is reset before the request, so
		// loading begins from the first page.
		setFieldNames(new String[] { "cursor", "pre_cursor", "next_cursor" });
		resetPageStart();
		StringBuilder builder = new StringBuilder();
		// For a Sina user id of 123, the query becomes "?type=1&partnerid=123". With a null id it
		// ends in "partnerid=" with nothing after it.
		builder.append("?type=1").append(
				new StringBuilder("&partnerid=").append(
						AppConfig.getSinaUserId() == null ? "" : AppConfig
								.getSinaUserId()).toString());
		requestPage("http://api.example/layout/app/user/friends"
				+ builder.toString(), new SinaFriendLoadListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A missing network only shows a toast; creation still goes on through super.onCreate.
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
