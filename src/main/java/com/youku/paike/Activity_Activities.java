/*
 * Shows a pull-to-refresh list of activities by overriding the BaseActivity hooks initViews,
 * initData and loadData. initViews builds the views and an empty PagedList, initData attaches an
 * ActivitiesAdapter, and loadData requests pages of 30 items through requestPage. A
 * "refresh_activities" receiver is registered in onCreate and removed in onDestroy.
 */
package com.youku.paike;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.youku.framework.BaseActivity;
import com.youku.paike.model.PagedList;
import com.youku.paike.util.CommonUtil;
import com.youku.paike.widget.pulltorefresh.PullToRefreshListView;
import com.youku.paike.x86.R;

/**
 * Activity list screen
 */
public class Activity_Activities extends BaseActivity {
    private TextView centerTitle;
    
    ListView listView4;
    PullToRefreshListView pullRefreshList;

    ProgressBar progressBar;
    private TextView noNetworkText;
    
    LinearLayout emptyView;
    
    /**
     * Cleared through resetLoadingMore.
     */
    boolean loadingMore = false;
    
    public boolean autoRefresh = false;
    
    /**
     * Captured once in initViews and not updated afterwards in this class.
     */
    private boolean networkAvailable = false;
    
    private PagedList pageData;
    
    public BroadcastReceiver refreshReceiver;
    
	private final int requestCode = 101;
	
	protected int selectedIndex = -1;
	
	Handler handler;
	
	public Activity_Activities() {
		// The handler is created at construction, before any lifecycle callback runs.
		handler = new ActivitiesHandler(Activity_Activities.this);
	}

	/**
	 * Always returns false after clearing the flag.
	 */
	static boolean resetLoadingMore(Activity_Activities activities) {
		activities.loadingMore = false;
		return false;
	}

	// Shows the empty view only while the list has no items
	static void updateEmptyView(Activity_Activities activities) {
		// INVISIBLE hides the empty view but keeps its layout space.
		if (activities.getPager().getItems().size() > 0) {
			activities.emptyView.setVisibility(View.INVISIBLE);
		} else {
			activities.emptyView.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered after super.onCreate and unregistered in onDestroy.
		refreshReceiver = new ActivitiesRefreshReceiver(this);
		registerReceiver(refreshReceiver, new IntentFilter("refresh_activities"));
	}

	@Override
	protected final void initViews() {
		setContentView(R.layout.activities);

		networkAvailable = CommonUtil.isConnected();
		
		pageData = new PagedList();
		
        progressBar = (ProgressBar)findViewById(R.id.progressBar);

        noNetworkText = (TextView)findViewById(R.id.textview_nonetwork);
        noNetworkText.setText(R.string.none_fetch_data_tip);
        
        centerTitle = (TextView) findViewById(R.id.mCenterText);
        centerTitle.setText(R.string.activities_text);
        
        emptyView = (LinearLayout) findViewById(R.id.empty_content);
        
        pullRefreshList = (PullToRefreshListView) findViewById(R.id.listview);
        listView4 = (ListView) pullRefreshList.getScrollableView();
        // The same empty view, with its own layout params, is handed to the pull-to-refresh list.
        pullRefreshList.setEmptyViewWithParams(emptyView, emptyView.getLayoutParams());
        pullRefreshList.setRefreshListener(new ActivitiesRefreshListener(this));
	}

	@Override
	protected final void initData() {
		
		ImageLoader il = new ImageLoader();
		
		ActivitiesAdapter adapter = new ActivitiesAdapter(this, il);
		setupAdapter(listView4, adapter);
	}

	@Override
	protected final void loadData() {
		// pz sets a page size of 30, and the pg value is left open at the end of the URL.
		String url = "http://api.example/layout/paike1_1/activity?pz=30&pg=";
		requestPage(url, new ActivitiesDataCallback(this));
	}
	
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	
    	if (refreshReceiver != null) {
    		unregisterReceiver(refreshReceiver);
    	}
    }
}
