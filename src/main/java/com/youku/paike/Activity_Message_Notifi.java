/*
 * Lists the user's notification messages in a pull-to-refresh list fed by the shared pager. Rows
 * come from MessageNotifiAdapter and taps go to NotifiItemClickListener. onCreate sets the layout
 * and registers a receiver for the class-name action before the base onCreate. initViews, initData
 * and loadData override base hooks to build the list, attach the adapter and request pages.
 * Pull-to-refresh goes through refreshList, clearUnreadCount zeroes the notice counter and tells
 * Activity_Message, and openUrl sends web links to the in-app web view.
 */
package com.youku.paike;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.youku.framework.BaseActivity;
import com.youku.paike.pull.NoticeCounters;
import com.youku.paike.account.AccountManager;
import com.youku.paike.util.ClickStats;
import com.youku.paike.util.NetworkUtil;
import com.youku.paike.widget.pulltorefresh.PullToRefreshListView;
import com.youku.paike.widget.pulltorefresh.RefreshHeaderView;
import com.youku.paike.x86.R;

import java.util.List;

public class Activity_Message_Notifi extends BaseActivity {
	/**
	 * Filled from the pager in loadData and null before the first load.
	 */
	List dataList = null;
	public ViewGroup headerView;
	View emptyTipView;
	TextView emptyTextView;
	RefreshHeaderView refreshHeader;
	public static final String updateAction = Activity_Message_Notifi.class.getName();
	private BroadcastReceiver updateReceiver;
	ListView listView9;
	PullToRefreshListView refreshListView;
	private ProgressBar loadProgressBar;
	private int currentPage = 0;
	/**
	 * One-element arrays let the value be changed through a shared reference.
	 */
	private boolean[] loadingFlag = {false};
	int[] itemCount = {0};
	
	public Handler handler = new NotifiHandler(this);
	
	ImageLoader pageState = new ImageLoader();
	
	// Only http and https links are opened in the web view.
	static void openUrl(Activity_Message_Notifi activity, String url) {
		if (!TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"))) {
			Intent intent = new Intent(activity, Activity_WebView.class);
			intent.putExtra("url", url);
			activity.startActivity(intent);
		} else {
			Youku.showToastById(R.string.message_notifi_url_error);
		}
	}
	
	// Without network or login the pull-to-refresh header is reset; otherwise the list is (re)loaded.
	static void refreshList(Activity_Message_Notifi activity) {
		if (!NetworkUtil.isNetworkAvailable()) {
			Youku.showTips(activity.getString(R.string.none_network));
			activity.refreshListView.onRefreshComplete();
		} else if (!AppConfig.getLoggedIn() && NetworkUtil.isNetworkAvailable()) {
			AccountManager.startLogin();
			activity.refreshListView.onRefreshComplete();
		} else {
			// A null pager means no page has been requested yet, so loadData runs; otherwise the
			// pager refetches.
			if (activity.getPager() == null) {
				activity.loadData();
			} else {
				activity.getPager().reload();
			}
			activity.refreshListView.settleHeader();
		}
	}
	
	/**
	 * The broadcast flags ask the message screen to update its counts and clear the notification.
	 */
	static void clearUnreadCount(Activity_Message_Notifi activity) {
		NoticeCounters.setNotifiCounter(0);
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
		listView9 = (ListView) refreshListView.getScrollableView();

		// The tip view replaces the list while it has no rows.
		refreshListView.setEmptyViewWithParams(emptyTipView, emptyTipView.getLayoutParams());
		
        LayoutInflater inflater2 = LayoutInflater.from(this);
        headerView = (ViewGroup)inflater2.inflate(R.layout.listview_null_header, null);
        refreshHeader = new RefreshHeaderView(this, getResources().getString(R.string.pull_to_refresh_release_label),
						                                		getResources().getString(R.string.pull_to_refresh_pull_label),
						                                		getResources().getString(R.string.pull_to_refresh_refreshing_label));
        // The refresh indicator sits at header child 0, with the height the pull list expects.
        headerView.addView(refreshHeader, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, PullToRefreshListView.HEADER_HEIGHT));
        loadProgressBar = (ProgressBar) findViewById(R.id.progress_load);
		
        headerView.setClickable(false);
        // The header takes list position 0, so positions reported to the item listener include it.
        listView9.addHeaderView(headerView);
        listView9.setHeaderDividersEnabled(false);
        
        refreshListView.setRefreshListener(new NotifiRefreshListener(this));
		
		refreshListView.setPullStateListener(new NotifiPullListener(this));
		
        // The header is hidden at start and settled into view only when connected.
        refreshListView.hideHeader();
        if (Youku.isConnected) {
        	refreshListView.settleHeader();
        }
        
        listView9.setOnItemClickListener(new NotifiItemClickListener(this));
		
	}
	
	@Override
    protected final void initData() {
		setupAdapter(listView9, new MessageNotifiAdapter(this));
	}

	@Override
    protected final void loadData() {
		
		// Caching and the loading state are set before the request, and dataList is then bound to
		// the pager's items.
		setCacheEnabled(true);
		
		enableLoading();
        
		requestPage("http://api.clipshare.example/notice/messages", new MessageNotifiLoadCallback(this));
		
		dataList = getPager().getItems();
		
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		// The window feature has to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.message_notifi_list);
		if (updateReceiver==null) {
			updateReceiver = new NotifiReceiver(this);
	        IntentFilter localIntentFilter = new IntentFilter(updateAction);
	        this.registerReceiver(updateReceiver, localIntentFilter);
		}
		
		super.onCreate(savedInstanceState);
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
        ClickStats.init();
        // A notification-page visit is recorded on every resume.
        ClickStats.recordNotifiPage();
    }
}
