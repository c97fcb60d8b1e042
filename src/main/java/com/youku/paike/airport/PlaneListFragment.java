/*
 * Shows one user's paper planes, either thrown or refueled depending on isThrownList, in a
 * pull-to-refresh list backed by a PageLoader. onCreateView builds the loader for the matching
 * user URL and links it both ways with a PagedAdapter that binds rows through PlaneListAdapter. It
 * then wires taps and pull refresh, starts the first load and registers a RefreshReceiver for the
 * matching reload broadcast. PlaneListCallback, the listeners and the receiver read the
 * package-visible fields directly.
 */
package com.youku.paike.airport;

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

import com.youku.framework.PageLoader;
import com.youku.framework.PagedAdapter;
import com.youku.paike.ImageLoader;
import com.youku.paike.Youku;
import com.youku.paike.widget.pulltorefresh.PullToRefreshListView;
import com.youku.paike.x86.R;

/**
 * 扔出或加过油的纸飞机列表
 */
public final class PlaneListFragment extends Fragment {

	private PagedAdapter adapter;
	PullToRefreshListView pullRefreshList;
	ListView listView;
	ProgressBar progressBar;
	/**
	 * Assigned in onCreateView and read by the callback, click, refresh and receiver classes.
	 */
	PageLoader request;
	Activity activity;
	ImageLoader imageLoader;
	private String receiverStr;
	private BroadcastReceiver refreshReceiver;
	private View rootView;
	/**
	 * Selects the thrown or gased endpoint, the broadcast action, and which time and creator
	 * fields each row shows.
	 */
	boolean isThrownList;
	private String uid;
	private boolean isCached;
	/**
	 * Set by PlaneListCallback.onLoading on an exhausted loader and cleared in onFinished, where a
	 * successful refresh also scrolls to the top.
	 */
	boolean refreshing = false;
	private View emptyView;

	/**
	 * Fills fields directly instead of using fragment arguments; onCreate and onSaveInstanceState carry them across
	 * saved state under the same four keys.
	 */
	public static PlaneListFragment newInstance(String uid, String receiverStr,
			boolean isThrownList) {
		PlaneListFragment fragment = new PlaneListFragment();
		fragment.receiverStr = receiverStr;
		fragment.uid = uid;
		fragment.isThrownList = isThrownList;
		fragment.isCached = true;
		return fragment;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With no container nothing is built or registered, and the loader stays unassigned.
		if (container == null) {
			return null;
		}
		rootView = inflater.inflate(R.layout.airport_planelist, container,
				false);

		String url = "";
		// The uid is concatenated into the path as is, so a null uid becomes the text null.
		if (isThrownList) {
			url = "http://api.service.example/v1/users/" + uid
					+ "/aircraft/thrown";
		} else {
			url = "http://api.service.example/v1/users/" + uid
					+ "/aircraft/gased";
		}
		request = new PageLoader(url, new PlaneListCallback(this));

		request.setAutoRefresh(true);
		request.setReloading(true);
		// activity is assigned only in onCreate, so that must have run before this method.
		adapter = new PagedAdapter(activity);
		adapter.setColumns(1);
		adapter.setBinder(new PlaneListAdapter(this));
		// The adapter and loader are linked in both directions before the list receives the
		// adapter and the first load starts.
		adapter.setPager(request);
		request.setAdapter(adapter);

		progressBar = (ProgressBar) rootView
				.findViewById(R.id.progress_load);
		pullRefreshList = (PullToRefreshListView) rootView
				.findViewById(R.id.list_plane);
		// Item clicks and selection go to the inner ListView that the pull-to-refresh widget
		// wraps.
		listView = (ListView) pullRefreshList.getScrollableView();
		emptyView = rootView
				.findViewById(R.id.empty_content);
		pullRefreshList.setEmptyView2(emptyView);

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new PlaneItemClickListener(this));

		pullRefreshList.setRefreshListener(new PlaneRefreshListener(this));

		// The first load starts even without a network; the toast below is only an extra notice.
		request.startTask();

		if (!Youku.isNetworkAvailable()) {
			Youku.showToastById(R.string.none_network);
		}

		// Registers at most once per fragment instance; onDestroy unregisters it.
		if (refreshReceiver == null) {
			refreshReceiver = new RefreshReceiver(this);
			IntentFilter filter;
			// The thrown list listens for the refresh_thrown_list action and the other list for
			// refresh_picked_list.
			if (isThrownList) {
				filter = new IntentFilter("com.youku.paike.airport.broadcast_refresh_thrown_list");
			} else {
				filter = new IntentFilter("com.youku.paike.airport.broadcast_refresh_picked_list");
			}
			activity.registerReceiver(refreshReceiver, filter);
		}

		return rootView;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// Reads back the four keys that onSaveInstanceState writes; without saved state the values from
		// newInstance stay.
		if (savedInstanceState != null) {
			isThrownList = savedInstanceState.getBoolean("isThrownList");
			receiverStr = savedInstanceState.getString("receiverStr");
			uid = savedInstanceState.getString("uid");
			isCached = savedInstanceState.getBoolean("isCached");
		}
		// The activity captured here is reused for the adapter, receiver registration, analytics
		// and unregistering.
		activity = getActivity();
		imageLoader = new ImageLoader();
		super.onCreate(savedInstanceState);
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("isThrownList", isThrownList);
		outState.putString("receiverStr", receiverStr);
		outState.putString("uid", uid);
		outState.putBoolean("isCached", isCached);
	}

	@Override
	public final void onResume() {
		super.onResume();
		// The Umeng analytics page session follows the fragment's resume and pause.
		com.umeng.analytics.MobclickAgent.onResume(activity);
	}

	@Override
	public final void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(activity);
	}

	@Override
	public final void onDestroy() {
		// The receiver is unregistered from the same activity used to register it, and the field
		// is not cleared afterwards.
		if (refreshReceiver != null) {
			activity.unregisterReceiver(refreshReceiver);
		}
		super.onDestroy();
	}
}
