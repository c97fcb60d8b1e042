/*
 * Lists recommended apps in a pull-to-refresh list through the base activity's initViews, initData
 * and loadData hooks, and opens an app's link in a browser. initViews binds the views and
 * listeners, initData attaches an adapter with an image loader, and loadData requests the list
 * with caching on. updateEmptyView shows the empty tip only when the pager holds no items.
 */
package com.youku.paike;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.youku.framework.BaseActivity;
import com.youku.paike.widget.pulltorefresh.PullToRefreshListView;
import com.youku.paike.x86.R;

public class Activity_More_App_Recommend extends BaseActivity {
	PullToRefreshListView refreshListView;
	ListView listView10;
	View emptyView;
	ProgressBar progressBar;

	private final int requestCode = 101;
	public Handler handler = new RefreshHandler(this);
	private TextView titleView;

	static void updateEmptyView(Activity_More_App_Recommend recommend) {
		// Hidden with INVISIBLE, not GONE, so the tip still takes its space in the layout.
		if (recommend.getPager().getItems().size() > 0) {
			recommend.emptyView.setVisibility(View.INVISIBLE);
		} else {
			recommend.emptyView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected  final void initViews() {
		setContentView(R.layout.more_application);
		refreshListView=(PullToRefreshListView) findViewById(R.id.list_more_app);
		titleView = (TextView) findViewById(R.id.title_top);
		titleView.setText(R.string.more_recommend);
		
		listView10 = (ListView) refreshListView.getScrollableView();
		refreshListView.setRefreshListener(new PullRefreshListener(this));
		
		emptyView = findViewById(R.id.none_data_tip);
		// The same tip view is registered as the list's empty view, with its own layout params.
		refreshListView.setEmptyViewWithParams(emptyView,emptyView.getLayoutParams());
		progressBar=(ProgressBar) findViewById(R.id.progress_load);
		listView10.setOnItemClickListener(new AppRecommendItemClickListener(this));
	}

	public final void openUrl(String url) {
		// A null or empty url does nothing.
		if(!TextUtils.isEmpty(url)){
		try {
			Intent i = new Intent();
			i.setAction(android.content.Intent.ACTION_VIEW);
			i.setData(Uri.parse(url));
			// First asks for the stock browser by class name; if that activity is missing, the
			// catch sends the same url as a plain ACTION_VIEW so any installed app that handles it
			// can open it.
			i.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
			startActivity(i);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
			 Intent i = new Intent();
			 i.setAction(android.content.Intent.ACTION_VIEW);
			 i.setData(Uri.parse(url));
		     startActivity(i);
		}
		}
	}
	
	@Override
	protected final void initData() {
		ImageLoader listState=new ImageLoader();
		AppRecommendAdapter adapter=new AppRecommendAdapter(this,listState);
		setupAdapter(listView10, adapter);
	}
	/**
	 * load net Data
	 */
	@Override
	protected final void loadData() {
		setCacheEnabled(true);//set cache able
		requestPage("http://api.example/v1/common/advise_apps/2",new AppRecommendListener(this));
	}

    public void onCreate(Bundle savedInstanceState) {
		// The toast only warns; onCreate still calls super either way.
		if(!Youku.isConnected) {
			Youku.showToastById(R.string.none_network);
		}
		
        super.onCreate(savedInstanceState);
    }
    
    protected void onPause() {
        super.onPause();
    	com.umeng.analytics.MobclickAgent.onPause(this);
    }

    protected void onResume() {
        super.onResume();
    	com.umeng.analytics.MobclickAgent.onResume(this);
    }
    
}
