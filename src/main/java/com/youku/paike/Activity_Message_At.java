/*
 * Shows the mentions list as a pull-to-refresh list inside the message tab host, with an
 * empty-state view and a refresh header added as a list header. initViews builds the list and its
 * listeners, initData attaches the adapter, and loadData requests the paged feed and keeps the
 * pager's item list in messages. Long-pressing an item sets selectedIndex and menuType, which
 * onCreateContextMenu and onContextItemSelected then use to view, reply to or delete that item. A
 * receiver on REFRESH_ACTION, registered in onCreate and removed in onDestroy, lets the host
 * trigger a reload.
 */
package com.youku.paike;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.youku.framework.BaseActivity;
import com.youku.paike.pull.NoticeCounters;
import com.youku.paike.util.ClickStats;
import com.youku.paike.util.CommonUtil;
import com.youku.paike.widget.pulltorefresh.PullToRefreshListView;
import com.youku.paike.widget.pulltorefresh.RefreshHeaderView;
import com.youku.paike.x86.R;

import java.util.List;

public class Activity_Message_At extends BaseActivity {


	public ViewGroup headerView;
	/**
	 * The class name doubles as the broadcast action; Activity_Message.sendTabRefreshBroadcast
	 * sends it when this tab is current.
	 */
	public static final String REFRESH_ACTION = Activity_Message_At.class
			.getName();
	List messages = null;

	/**
	 * Runs a DeleteMessageTask on the item at index, passing its comment id and type.
	 */
	static void startDeleteTask(Activity_Message_At activity,
			String commentId, int index, int type) {
		new DeleteMessageTask(activity, index, commentId, type)
				.execute(new Void[0]);
	}

	/**
	 * Three cases: offline shows a tip and ends the pull at once; connected but logged out shows
	 * the progress bar, starts login and ends the pull; otherwise the first call loads data and
	 * later calls reload the existing pager, keeping the header in its refreshing position.
	 */
	static void refresh(Activity_Message_At activity) {
		if (!CommonUtil.isConnected()) {
			Youku.showTips(activity.getString(R.string.none_network));
			activity.pullToRefreshList.onRefreshComplete();
		} else if (!AppConfig.getLoggedIn() && CommonUtil.isConnected()) {
			activity.loadProgress.setVisibility(View.VISIBLE);
			com.youku.paike.account.AccountManager.startLogin();
			activity.pullToRefreshList.onRefreshComplete();
		} else {
			if (activity.getPager() == null) {
				activity.loadData();
			} else {
				activity.getPager().reload();
			}
			activity.pullToRefreshList.settleHeader();
		}
	}

	/**
	 * Zeroes the mention counter and tells the host, through the receiver registered under
	 * Activity_Message.CLASS_NAME, that the count changed and the notification should be cleared.
	 */
	static void clearNoticeCount(Activity_Message_At activity) {
		NoticeCounters.setAtCounter(0);
		Intent intent = new Intent(Activity_Message.CLASS_NAME);
		intent.putExtra("isMsgNumUpdateType", true);
		intent.putExtra("isNeedClearNotification", true);
		activity.sendBroadcast(intent);
	}

	@Override
	protected final void initViews() {
		emptyTipView = findViewById(R.id.text_none_fetch_data_tip);
		emptyText = (TextView) emptyTipView.findViewById(R.id.empty_text);
		pullToRefreshList = (PullToRefreshListView) findViewById(R.id.list);
		// The pull-to-refresh wrapper holds the real ListView, which receives the header, context
		// menu and click listener below.
		listView7 = (ListView) pullToRefreshList.getScrollableView();
		pullToRefreshList.setEmptyViewWithParams(emptyTipView,
				emptyTipView.getLayoutParams());
		loadProgress = (ProgressBar) findViewById(R.id.progress_load);

		headerView = (ViewGroup) LayoutInflater.from(this).inflate(
				R.layout.listview_null_header, null);
		refreshHeader = new RefreshHeaderView(this, getResources().getString(
				R.string.pull_to_refresh_release_label), getResources()
				.getString(R.string.pull_to_refresh_pull_label), getResources()
				.getString(R.string.pull_to_refresh_refreshing_label));
		// The refresh header is given the fixed PullToRefreshListView.HEADER_HEIGHT so it matches
		// the height the pull logic works with.
		headerView.addView(refreshHeader, 0, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				PullToRefreshListView.HEADER_HEIGHT));
		headerView.setClickable(false);
		listView7.addHeaderView(headerView);

		listView7.setHeaderDividersEnabled(false);

		pullToRefreshList
				.setRefreshListener(new CommentRefreshListener(this));
		pullToRefreshList.setPullStateListener(new PullStateListener(this));

		// The header starts hidden and is shown in its refreshing position only when a connection
		// is known, matching the first load.
		pullToRefreshList.hideHeader();

		if (Youku.isConnected) {
			pullToRefreshList.settleHeader();
		}

		registerForContextMenu(listView7);
		listView7
				.setOnItemClickListener(new CommentItemClickListener(this));
	}

	@Override
	protected final void initData() {
		setupAdapter(listView7, new CommentAdapter(this));
	}

	@Override
	protected final void loadData() {
		// Caching and the loading state are set before the request is issued, and messages is
		// taken from the pager right after, so it refers to the list that onContextItemSelected
		// indexes with selectedIndex.
		setCacheEnabled(true);
		enableLoading();
		requestPage(
				"http://api.mobile.example/layout/paike2_2/notice/mentions",
				new CommentListCallback(this));
		messages = getPager().getItems();
	}

	int selectedIndex;

	PullToRefreshListView pullToRefreshList;
	ListView listView7;
	ProgressBar loadProgress;
	ImageLoader adapter2 = new ImageLoader();

	private BroadcastReceiver refreshReceiver;
	RefreshHeaderView refreshHeader;
	View emptyTipView;
	TextView emptyText;
	ProgressDialog progressDialog;

	private int pageNumber = 0;

	boolean[] loaded = { false };
	int[] pageOffsets = { 0 };

	private final int menuViewId = 1;
	private final int menuReplyId = 2;
	private final int menuDeleteId = 3;
	private final int menuCancelId = 4;

	public Handler handler = new MessageAtHandler(this);

	/**
	 * Chooses which items onCreateContextMenu adds: 1 gives view, reply, delete and cancel; 2
	 * drops delete; 3 gives only delete and cancel. It is reset to 0 after each use, so a menu
	 * opened without setting it again comes up empty.
	 */
	int menuType;

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		String videoId = null;
		switch (item.getItemId()) {
		case 1: {
			com.youku.paike.model.VideoInfo videoInfo = ((com.youku.paike.model.UserProfile) messages
					.get(selectedIndex)).getLatestVideo();
			String vid = videoInfo != null ? videoInfo.getVideoKey() : null;
			// Opens video details only when the video has a vid.
			if (videoInfo != null && !TextUtils.isEmpty(videoInfo.videoKey)
					&& !TextUtils.isEmpty(vid)) {
				Intent intent = new Intent(this, Activity_VideoInfo.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("VIDEOINFO_KEY", videoInfo);
				intent.putExtra("vid", vid);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			break;
		}
		case 2: {
			String commentId = ((com.youku.paike.model.UserProfile) messages
					.get(selectedIndex)).getNickname();
			// A reply needs a non-empty id; the item's uid field then selects the reply kind, and
			// any value other than 1 or 2 opens nothing.
			if (!TextUtils.isEmpty(commentId)) {
				int type = ((com.youku.paike.model.UserProfile) messages
						.get(selectedIndex)).uid;
				StringBuilder builder = new StringBuilder();
				boolean isStatus;
				String statusId;
				// Type 1 replies to a video and needs its video key; the quoted text is "//@", the
				// item's bio, ":" and its avatar URL. Type 2 replies to a status, needs the
				// credentials token as the status id, and quotes a fixed prefix, the bio and ":".
				if (type == 1) {
					videoId = ((com.youku.paike.model.UserProfile) messages
							.get(selectedIndex)).getLatestVideo().getVideoKey();
					if (TextUtils.isEmpty(videoId)) {
						break;
					}
					builder.append("//@")
							.append(((com.youku.paike.model.UserProfile) messages
									.get(selectedIndex)).getBio())
							.append(":")
							.append(((com.youku.paike.model.UserProfile) messages
									.get(selectedIndex)).getAvatarUrl());
					isStatus = false;
					statusId = null;
				} else {
					if (type != 2) {
						break;
					}
					statusId = ((com.youku.paike.model.UserProfile) messages
							.get(selectedIndex)).getCredentials().getToken();
					if (TextUtils.isEmpty(statusId)) {
						break;
					}
					builder.append("\u56de\u590d @")
							.append(((com.youku.paike.model.UserProfile) messages
									.get(selectedIndex)).getBio())
							.append(":");
					isStatus = true;
				}
				Intent intent = new Intent(this, Activity_Addcomment.class);
				intent.putExtra("comment_id", commentId);
				intent.putExtra("isStatus", isStatus);
				intent.putExtra("isReply", true);
				intent.putExtra("src_content", builder.toString());
				// The editor gets either a status id or a video id, never both, matching the
				// isStatus flag set above.
				if (isStatus) {
					intent.putExtra("statusid", statusId);
				} else {
					intent.putExtra("videoid", videoId);
				}
				startActivity(intent);
			}
			break;
		}
		case 3:
			// The confirmation dialog is built on the parent activity, the tab host that embeds
			// this one.
			new AlertDialog.Builder(getParent())
					.setTitle(R.string.tips)
					.setMessage(R.string.message_comment_del_tip_msg)
					.setIcon(android.R.drawable.ic_delete)
					.setPositiveButton(R.string.message_comment_del_sure,
							new ConfirmDeleteListener(this))
					.setNegativeButton(R.string.message_comment_del_cancel,
							new DismissDialogListener(this)).show();
			break;
		// Id 9 is the cancel entry added to every menu variant.
		case 9:
			closeContextMenu();
			break;
		default:
			break;
		}
		return super.onContextItemSelected(item);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The refresh receiver is registered before super.onCreate, and the null check keeps it to
		// a single registration per instance.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.message_comment_list);
		
		if (refreshReceiver == null) {
			refreshReceiver = new ReloadReceiver(this);
			IntentFilter filter;
			filter = new IntentFilter(REFRESH_ACTION);
			registerReceiver(refreshReceiver, filter);
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View view,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, view, menuInfo);
		// Clearing first makes the menu hold only the entries chosen by menuType.
		menu.clear();
		if (menuType == 1) {
			menuType = 0;
			menu.add(0, 1, 0, R.string.message_comment_quickaction_view);
			menu.add(0, 2, 0, R.string.message_comment_quickaction_reply);
			menu.add(0, 3, 0, R.string.message_comment_quickaction_delete);
			menu.add(0, 9, 0, R.string.cancel);
		} else if (menuType == 2) {
			menuType = 0;
			menu.add(0, 1, 0, R.string.message_comment_quickaction_view);
			menu.add(0, 2, 0, R.string.message_comment_quickaction_reply);
			menu.add(0, 9, 0, R.string.cancel);
		} else if (menuType == 3) {
			menuType = 0;
			menu.add(0, 3, 0, R.string.message_comment_quickaction_delete);
			menu.add(0, 9, 0, R.string.cancel);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (refreshReceiver != null) {
			unregisterReceiver(refreshReceiver);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The analytics pause call pairs with MobclickAgent.onResume below so the library can time
		// each visit to this screen.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);

		// usage statistics
		ClickStats.begin();
		// Records one view of the mentions tab each time it resumes.
		ClickStats.countMessageAt();
	}

}
