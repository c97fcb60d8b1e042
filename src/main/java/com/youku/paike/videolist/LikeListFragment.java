/*
 * Shows one user's liked videos in a pull-to-refresh list. onCreate keeps the host activity and an
 * ImageLoader, and restores arguments saved by onSaveInstanceState. onCreateView builds a
 * PageLoader for the user's like list with LikeListLoadCallback as its listener, wires it to a
 * PagedAdapter bound by LikeListAdapter, and starts the first load. The package-private fields are
 * shared with the adapter, item-click, refresh and receiver classes in this package. A broadcast
 * receiver registered on the activity reloads the list on request and is unregistered in
 * onDestroy.
 */
package com.youku.paike.videolist;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.youku.framework.PageLoader;
import com.youku.framework.PagedAdapter;
import com.youku.paike.ImageLoader;
import com.youku.paike.Youku;
import com.youku.paike.widget.pulltorefresh.PullToRefreshListView;
import com.youku.paike.x86.R;

public final class LikeListFragment extends Fragment {
	ListView listView;
	PullToRefreshListView refreshView;
	ProgressBar progressBar;
	private View emptyView;
	private TextView emptyText;

	private String receiverStr;

	private View rootView;
	private boolean isMySpaceList;

	Activity activity;

	private String uid;

	private BroadcastReceiver receiver;

	private PagedAdapter adapter;
	PageLoader dataSource;

	ImageLoader imageLoader;

	boolean loadingMore = false;
	
	/**
	 * These fields are set directly rather than through arguments; onSaveInstanceState copies them
	 * into the saved state, so a recreated fragment gets them back in onCreate.
	 */
	public static LikeListFragment newInstance(boolean isMySpaceList, String receiverStr, String uid) {
		LikeListFragment fragment = new LikeListFragment();
		fragment.isMySpaceList = isMySpaceList;
		fragment.receiverStr = receiverStr;
		fragment.uid = uid;
		return fragment;
    }
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		
		// A null container means there is nowhere to place a view, so no view, loader or receiver
		// is created.
		if (container == null)
			return null;

	
		rootView = inflater.inflate(R.layout.space_videolist, container, false);
		
		dataSource = new PageLoader("http://pkapi.m.youku.com/v1/users/"+uid+"/like", new LikeListLoadCallback(this));
		// The other-user screen passes false, so there both auto refresh and reloading are off.
		dataSource.setAutoRefresh(isMySpaceList);
		if(isMySpaceList){
			dataSource.setReloading(true);
		}else{
			dataSource.setReloading(false);
		}

		// activity was set in onCreate, which runs before onCreateView.
		adapter = new PagedAdapter(activity);
		adapter.setColumns(1);
		adapter.setBinder(new LikeListAdapter(this));
		adapter.setPager(dataSource);
		
		dataSource.setAdapter(adapter);
		
		progressBar = (ProgressBar) rootView.findViewById(R.id.progress_load);
		refreshView = (PullToRefreshListView)rootView.findViewById(R.id.list_video);
		
		listView = (ListView) refreshView.getScrollableView();
		
		emptyView = rootView.findViewById(R.id.empty_content);
		emptyText = (TextView) rootView.findViewById(R.id.empty_text);
		emptyText.setText(R.string.none_fetch_data_tip);
		refreshView.setEmptyView2(emptyView);
		
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ItemClickListener(this));
		refreshView.setRefreshListener(new RefreshListener(this));
		// The load starts even without a network; the toast below only tells the user.
		dataSource.startTask();
		
		if (Youku.isNetworkAvailable() == false) {
			Youku.showToastById(R.string.none_network);
			
		}
		
		// The null check stops a second onCreateView on the same instance from registering a
		// second receiver.
		if (receiver == null) {
			receiver = new LikeRefreshReceiver(this);
			IntentFilter filter = new IntentFilter("com.youku.paike.videolist.broadcast_refresh_like_list");
			activity.registerReceiver(receiver, filter);
		}
		
		
		
		return rootView;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// On first creation these values come from newInstance; on recreation they are restored
		// here, before onCreateView uses them.
		if (savedInstanceState != null) {
			isMySpaceList = savedInstanceState.getBoolean("isMySpaceList");
			receiverStr = savedInstanceState.getString("receiverStr");
			uid = savedInstanceState.getString("uid");
		}		
		activity = getActivity();

		imageLoader = new ImageLoader();
		super.onCreate(savedInstanceState);
	}

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isMySpaceList", isMySpaceList);
        outState.putString("receiverStr", receiverStr);
        outState.putString("uid", uid);
    }

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// receiver is non-null only if onCreateView ran with a container, and it is unregistered
		// from the same activity it was registered on.
		if(receiver != null){
			activity.unregisterReceiver(receiver);
		}
	}
}
