/*
 * Lists the signed-in user's comment notices in a pull-to-refresh list and offers view, reply and
 * delete actions on them. onCreate registers a receiver for the class-name action, then hands over
 * to the base onCreate. initViews, initData and loadData override base-activity hooks: they build
 * the list, attach CommentAdapter2 and request pages through the shared pager. Pull-to-refresh
 * goes through refreshList, which reloads the pager or starts a first load. contextMenuType and
 * selectedPosition must be set before a long-press menu opens. onCreateContextMenu reads the type
 * to pick menu entries, and onContextItemSelected uses the position to find one item in dataList.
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
import android.view.ContextMenu.ContextMenuInfo;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.youku.framework.BaseActivity;
import com.youku.paike.model.UserProfile;
import com.youku.paike.model.VideoInfo;
import com.youku.paike.pull.NoticeCounters;
import com.youku.paike.account.AccountManager;
import com.youku.paike.util.ClickStats;
import com.youku.paike.util.NetworkUtil;
import com.youku.paike.widget.pulltorefresh.PullToRefreshListView;
import com.youku.paike.widget.pulltorefresh.RefreshHeaderView;
import com.youku.paike.x86.R;

import java.util.List;

public class Activity_Message_Comment extends BaseActivity {
	View emptyTipView;
	TextView emptyTextView;
	ProgressDialog progressDialog;
	/**
	 * Filled from the pager's items in loadData and null until then, so every context menu action
	 * depends on loadData having run.
	 */
	List dataList = null;
	/**
	 * Index into dataList that every context menu action reads; it must be set before the menu is
	 * shown.
	 */
	int selectedPosition;
	public ViewGroup headerView;
	PullToRefreshListView refreshListView;
	RefreshHeaderView refreshHeader;
	public static final String updateAction = Activity_Message_Comment.class.getName();
	private BroadcastReceiver updateReceiver;
	ListView listView8;
	ProgressBar loadProgressBar;
	private int currentPage = 0;
	/**
	 * One-element arrays let the value be changed through a shared reference rather than by
	 * reassigning the field.
	 */
	boolean[] loadingFlag = {false};
	int[] itemCount = {0};
	/**
	 * Menu item ids; the cancel entry uses the literal id 9 instead.
	 */
	private final int viewMenuId = 1;
	private final int replyMenuId = 2;
	private final int deleteMenuId = 3;
	private final int shareMenuId = 4;
	/**
	 * Picks which entries onCreateContextMenu builds (1, 2 or 3), and is reset to 0 each time a
	 * menu is built.
	 */
	int contextMenuType;
	
	public Handler handler = new CommentHandler2(this);
	
	ImageLoader pageState = new ImageLoader();
	
	/**
	 * Starts a DeleteCommentTask2 in the background for the given comment id, type and list
	 * position.
	 */
	static void runCommentTask(Activity_Message_Comment activity, String id, int type, int position) {
		new DeleteCommentTask2(activity, type, id, position).execute(new Void[0]);
	}
	
	// Without network or login the pull-to-refresh header is reset; otherwise the list is (re)loaded.
	static void refreshList(Activity_Message_Comment activity) {
		if (!NetworkUtil.isNetworkAvailable()) {
			Youku.showTips(activity.getString(R.string.none_network));
			activity.refreshListView.onRefreshComplete();
		} else if (!AppConfig.getLoggedIn() && NetworkUtil.isNetworkAvailable()) {
			activity.loadProgressBar.setVisibility(View.VISIBLE);
			AccountManager.startLogin();
			activity.refreshListView.onRefreshComplete();
		} else {
			// A null pager means nothing has been requested yet, so a first loadData runs;
			// otherwise the existing pager refetches its pages.
			if (activity.getPager() == null) {
				activity.loadData();
			} else {
				activity.getPager().reload();
			}
			activity.refreshListView.settleHeader();
		}
	}
	
	/**
	 * Zeroes the comment unread counter, then broadcasts to the Activity_Message action with flags
	 * asking it to update its counts and clear the notification.
	 */
	static void clearUnreadCount(Activity_Message_Comment activity) {
		NoticeCounters.setCommentCounter(0);
		Intent intent = new Intent(Activity_Message.CLASS_NAME);
		intent.putExtra("isMsgNumUpdateType", true);
		intent.putExtra("isNeedClearNotification", true);
		activity.sendBroadcast(intent);
	}
	
	@Override
    protected final void initViews() {
		emptyTipView = findViewById(R.id.text_none_fetch_data_tip);
		
		emptyTextView = (TextView)((View)emptyTipView.findViewById(R.id.empty_text));
		
		refreshListView = (PullToRefreshListView) findViewById(R.id.list);
		
		listView8 = (ListView) refreshListView.getScrollableView();
				
		// The tip view stands in for the list while it has no rows.
		refreshListView.setEmptyViewWithParams(emptyTipView, emptyTipView.getLayoutParams());

		loadProgressBar = (ProgressBar) findViewById(R.id.progress_load);
		
        LayoutInflater inflater1 = LayoutInflater.from(this);
        // The header hosts the refresh indicator at child index 0, with the fixed height the pull
        // list expects.
        headerView = (ViewGroup)inflater1.inflate(R.layout.listview_null_header, null);
        refreshHeader = new RefreshHeaderView(this, getResources().getString(R.string.pull_to_refresh_release_label),
						                                		getResources().getString(R.string.pull_to_refresh_pull_label),
						                                		getResources().getString(R.string.pull_to_refresh_refreshing_label));
        headerView.addView(refreshHeader, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, PullToRefreshListView.HEADER_HEIGHT));
        // The header is not clickable and has no divider, but it still takes list position 0, so
        // positions reported to listeners include it.
        headerView.setClickable(false);
        listView8.addHeaderView(headerView);
        listView8.setHeaderDividersEnabled(false);
        
		refreshListView.setRefreshListener(new CommentRefreshListener2(this));
		
		refreshListView.setPullStateListener(new CommentPullListener(this));
		
        // The header starts hidden and is only settled into view when a connection is known to
        // exist.
        refreshListView.hideHeader();
        if (Youku.isConnected) {
        	refreshListView.settleHeader();
        }
        
        // Long presses on list rows open the menu built in onCreateContextMenu.
        registerForContextMenu(listView8);
        
        listView8.setOnItemClickListener(new CommentItemClickListener2(this));
		
	}
	
	@Override
    protected final void initData() {
		setupAdapter(listView8, new CommentAdapter2(this));
	}

	@Override
    protected final void loadData() {
		
		// Caching is turned on and the loading state is shown before the request goes out;
		// dataList is then taken from the pager.
		setCacheEnabled(true);
		
		enableLoading();
        
		requestPage("http://api.clipshare.example/layout/paike2_2/notice/comments", new CommentLoadListener(this));
		
		dataList = getPager().getItems();
		
	}
	
	@Override
    public boolean onContextItemSelected(final MenuItem item) {
		Bundle bundle;
		Intent intent2 = null;
		String usrname = null;
		String vid;
		
		switch (item.getItemId()) {
			case viewMenuId:
				// View opens the video page only when the item has a latest video with a non-empty
				// key. The VideoInfo is passed as a serializable extra and the key as vid.
				VideoInfo videoinfo = ((UserProfile)dataList.get(selectedPosition)).getLatestVideo();
				vid = videoinfo != null ? videoinfo.getVideoKey() : null;
				if (videoinfo != null && !TextUtils.isEmpty(videoinfo.videoKey) && !TextUtils.isEmpty(vid)) {
					intent2 = new Intent(Activity_Message_Comment.this, Activity_VideoInfo.class);
					bundle = new Bundle();
					bundle.putSerializable("VIDEOINFO_KEY", videoinfo);
					intent2.putExtra("vid", vid);
					intent2.putExtras(bundle);
					startActivity(intent2);
				}
				break;
			case replyMenuId:
				String commentID;
				// Reply needs a non-empty nickname. The item's uid value then picks the source
				// kind: 1 for a video comment, 2 for a status.
				usrname = ((UserProfile)dataList.get(selectedPosition)).getNickname();
				if (!TextUtils.isEmpty(usrname)) {
					int commentType = ((UserProfile)dataList.get(selectedPosition)).uid;
					StringBuilder srcCommentStr = new StringBuilder();
					boolean bothNull = false;
					if (commentType == 1) {
						// Video case: the id is the latest video's key, and the quoted text is
						// "//@" + bio + ":" + avatar URL. With an empty key, the method returns
						// the base result without opening anything.
						commentID = ((UserProfile)dataList.get(selectedPosition)).getLatestVideo().getVideoKey();
						if (!TextUtils.isEmpty(commentID)) {
							srcCommentStr.append("//@").append(((UserProfile)dataList.get(selectedPosition)).getBio()).append(":");
							bothNull = false;
							srcCommentStr.append(((UserProfile)dataList.get(selectedPosition)).getAvatarUrl());
						}else{
							return super.onContextItemSelected(item);
						}
					} else if (commentType == 2) {
						// Status case: the id comes from the credentials token and the text starts
						// with the reply prefix, and isStatus becomes true.
						String statusID = ((UserProfile)dataList.get(selectedPosition)).getCredentials().getToken();
						if (!TextUtils.isEmpty(statusID)) {
							srcCommentStr.append("回复 @").append(((UserProfile)dataList.get(selectedPosition)).getBio()).append(":");
							bothNull = true;
							commentID = statusID;
						}else{
							return super.onContextItemSelected(item);
						}
					}else{
						// Any other uid value opens nothing.
						return super.onContextItemSelected(item);
					}
					// Example: for uid 2 and token "42", the intent carries isStatus true, isReply
					// true and statusid "42". For uid 1, the key goes under videoid instead; in
					// both cases the nickname is sent under comment_id.
					intent2 = new Intent(Activity_Message_Comment.this, Activity_Addcomment.class);
					intent2.putExtra("comment_id", usrname);
					intent2.putExtra("isStatus", bothNull);
					intent2.putExtra("isReply", true);
					intent2.putExtra("src_content", srcCommentStr.toString());
					if (bothNull) {
						intent2.putExtra("statusid", commentID);
					}else {
						intent2.putExtra("videoid", commentID);
					}
					startActivity(intent2);
				}
				
				break;
			case deleteMenuId:
				// Delete asks for confirmation on the parent activity's window, and the delete
				// itself is left to ConfirmDeleteListener2.
				new AlertDialog.Builder(this.getParent())
	            .setTitle(R.string.tips)
	            .setMessage(R.string.message_comment_del_tip_msg)
	            .setIcon(android.R.drawable.ic_delete)
	            .setPositiveButton(R.string.message_comment_del_sure, new ConfirmDeleteListener2(this))
	            .setNegativeButton(R.string.message_comment_del_cancel, new DismissClickListener2(this))
	            .show();
				break;
			// The cancel entry only closes the menu.
			case 9:
				this.closeContextMenu();
				break;
		}
		return super.onContextItemSelected(item);
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		// The window feature must be requested before setContentView adds content, and the
		// receiver is registered once, before the base onCreate runs.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.message_comment_list);
		if (updateReceiver==null) {
			updateReceiver = new CommentReceiver(this);
	        IntentFilter localIntentFilter = new IntentFilter(updateAction);
	        this.registerReceiver(updateReceiver, localIntentFilter);
		}
		
		super.onCreate(savedInstanceState);
	}
	
	@Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		// The menu is cleared and rebuilt from contextMenuType, which is then zeroed, so reopening
		// without a new type adds no entries.
		menu.clear();
		// Type 1 offers view, reply, delete and cancel; type 2 drops delete; type 3 offers only
		// delete and cancel.
		if (contextMenuType == 1) {
			contextMenuType = 0;
			menu.add(Menu.NONE, viewMenuId, Menu.NONE, R.string.message_comment_quickaction_view);
			menu.add(Menu.NONE, replyMenuId, Menu.NONE, R.string.message_comment_quickaction_reply);
			menu.add(Menu.NONE, deleteMenuId, Menu.NONE, R.string.message_comment_quickaction_delete);
			menu.add(Menu.NONE, 9, Menu.NONE, R.string.cancel);
		}else if (contextMenuType == 2) {
			contextMenuType = 0;
			menu.add(Menu.NONE, viewMenuId, Menu.NONE, R.string.message_comment_quickaction_view);
			menu.add(Menu.NONE, replyMenuId, Menu.NONE, R.string.message_comment_quickaction_reply);
			menu.add(Menu.NONE, 9, Menu.NONE, R.string.cancel);
		}else if (contextMenuType == 3) {
			contextMenuType = 0;
			menu.add(Menu.NONE, deleteMenuId, Menu.NONE, R.string.message_comment_quickaction_delete);
			menu.add(Menu.NONE, 9, Menu.NONE, R.string.cancel);
		}
	}
	
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration made in onCreate.
        if (updateReceiver != null) {
        	unregisterReceiver(updateReceiver);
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
        // A comment-page visit is recorded on every resume.
        ClickStats.init();
        ClickStats.recordCommentPage();
    }
}
