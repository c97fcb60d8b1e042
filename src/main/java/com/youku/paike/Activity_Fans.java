/*
 * Shows a pull-to-refresh list of users for one account, choosing between a follow list and a
 * follower list from the "type" extra. initViews reads the extras, sets the labels and wires the
 * list. initData attaches a FansAdapter to that list. loadData then picks a URL by fansType and
 * hands it to requestPage with a FansDataCallback. addFriend and deleteFriend each send a blocking
 * form POST and leave their outcome in the shared resultCode and response fields, and onEvent
 * syncs item selection from AutoCompleteItem events.
 */
package com.youku.paike;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.youku.framework.BaseActivity;
import com.youku.paike.autocomplete.AutoCompleteItem;
import com.youku.paike.model.MediaItem;
import com.youku.paike.model.PageCursor;
import com.youku.paike.prefs.ApiUrls;
import com.youku.paike.widget.pulltorefresh.PullToRefreshListView;
import com.youku.paike.x86.R;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.json.JSONObject;

public class Activity_Fans extends BaseActivity {

	ArrayList fanList;
	/**
	 * Static, so the value is shared by every instance of this screen rather than held per screen.
	 */
	private static boolean saving = false;

	PullToRefreshListView refreshListView;
	ListView listView6;

	Handler handler = new FansMessageHandler(this);
	ProgressBar progressBar; // 数据加载进度条
	private TextView noNetworkText;
	View emptyView;
	public static int pageCount;

	private boolean isRefresh = false;

	public static boolean hasNetwork = false;

	/**
	 * Public and distinct from userId, which is the field the "uid" extra actually fills.
	 */
	public String uid;
	/**
	 * Set from the "type" extra, and 0 when the extra is absent. It selects both the labels in
	 * initViews and the request URL in loadData.
	 */
	private int fansType;
	private String userId;
	private String receiver;

	private ImageButton topButton;
	private TextView titleText;

	BroadcastReceiver networkReceiver;

	private boolean loading = false;

	/**
	 * Created in initViews; onResume reads its item count, so it must exist before the screen
	 * resumes.
	 */
	PageCursor fansData;

	public int firstVisibleItem;
	public int visibleItemCount;
	public int totalItemCount;
	int currentPage = 1;

	// 列表有数据时隐藏空视图,否则显示
	static void updateEmptyView(Activity_Fans fans) {
		if (fans.getPager().getItems().size() > 0) {
			fans.emptyView.setVisibility(View.INVISIBLE);
		} else {
			fans.emptyView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected final void initViews() {

		setContentView(R.layout.fans);
		Intent intent = getIntent();
		if (intent != null && intent.getExtras() != null) {
			Bundle bundle = intent.getExtras();
			fansType = bundle.getInt("type");
			userId = bundle.getString("uid");
			receiver = bundle.getString("receiver");

		}

		if (!Youku.isConnected) {
			Youku.showToastById(R.string.none_network);
		}

		fansData = new PageCursor();

		AppConfig.getLoggedIn();
		topButton = (ImageButton) findViewById(R.id.imgbtn_top_fans);
		topButton.setVisibility(View.VISIBLE);
		topButton.setOnClickListener(clickListener);
		progressBar = (ProgressBar) findViewById(R.id.progressBar_fans);
		noNetworkText = (TextView) findViewById(R.id.textview_nonetwork_fans);
		// Types 0 and 2 get the follow-list hint and every other value gets the follower-list
		// hint. The empty view copies this text two lines below.
		if (fansType == 0 || fansType == 2) {
			noNetworkText.setText(R.string.none_fetch_att_tip);
		} else {
			noNetworkText.setText(R.string.none_fetch_fanse_tip);
		}
		emptyView = findViewById(R.id.textview_norelate_fans);
		((TextView) emptyView).setText(noNetworkText.getText());

		titleText = (TextView) findViewById(R.id.title_top);
		// This test is the reverse of the one above: 1 and 3 get the fans title, and everything
		// else, including 0, 2 and unknown types, gets the focus title.
		if (fansType == 1 || fansType == 3) {
			titleText.setText(R.string.space_fans);
		} 
		else {
			titleText.setText(R.string.space_focus);
		}

		refreshListView = (PullToRefreshListView) findViewById(R.id.list_fans);
		listView6 = (ListView) refreshListView.getScrollableView();
		refreshListView.setEmptyViewWithParams(emptyView, emptyView
				.getLayoutParams());

		refreshListView.setRefreshListener(new FansRefreshListener(this));
 
		// The slide-hide listener is attached only when the extras carry a boolean array "isHide".
		// One object serves as both touch and scroll listener, so it sees every gesture and scroll
		// change.
		if(getIntent().getExtras() != null && getIntent().getExtras().getBooleanArray("isHide") != null) {
			SlideHideListener slideHideListener = new SlideHideListener(this, receiver,getIntent().getExtras().getBooleanArray("isHide"));
			listView6.setOnTouchListener(slideHideListener);
			listView6.setOnScrollListener(slideHideListener);
		}	
	}

	/**
	 * Blocks on network I/O, so it must run off the main thread. The outcome is not returned:
	 * callers read resultCode, and on HTTP 200 also the parsed body in response.
	 */
	public final void addFriend(String vfId) {
		// 1. 封装请求参数
		String result = "success";
		// The friend id is concatenated without encoding. writeBytes later sends only the low byte
		// of each char, so the whole string has to be ASCII.
		String queryString = "pid=" + Youku.marketChannel + "&friend_uid=" + vfId
				+ "&guid=" + Youku.guid + Youku.queryParams;
		URL url;
		// Starts from the previous resultCode, so a 401 whose body status is not "failed" leaves
		// the earlier value in place.
		int code = resultCode;
		try {
			url = new URL("http://api.m.videoshare.example/user/friends/add");
			URLConnection urlConn = (URLConnection) url.openConnection();
			urlConn.setConnectTimeout(20000);
			urlConn.setReadTimeout(20000);
			HttpURLConnection httpConnection = (HttpURLConnection) urlConn;
			httpConnection.setAllowUserInteraction(false);
			httpConnection.setInstanceFollowRedirects(true);
			httpConnection.setRequestMethod("POST");
			
			urlConn.setDoInput(true);
			urlConn.setDoOutput(true);
			urlConn.setUseCaches(false);
			httpConnection.setRequestProperty("Cookie", AppConfig.getCookie());
			httpConnection.setRequestProperty("User-agent", Youku.userAgent);

			// The form body is written after connect, on the same connection, and closed before
			// the response code is read.
			httpConnection.connect();

			// 执行POST请求
			DataOutputStream out = new DataOutputStream(
					urlConn.getOutputStream());
			out.writeBytes(queryString);
			out.flush();
			out.close();

			int responseCode = httpConnection.getResponseCode();
			if (responseCode == 200) {
				// 2. 发送请求,获取数据
				String jsonString = JsonUtils.readStream(httpConnection
						.getInputStream());
				response = new JSONObject(jsonString);

				// 3. 解析并处理数据
				if (!JsonUtils.getStringField(response, "status")
						.equals(result)) {
					code = 14000;
				} else {
					code = 14001;
				}

			} else if (responseCode == 401) {
				String jsonString = JsonUtils.readStream(httpConnection
						.getErrorStream());
				JSONObject notProtectedJSONObject = new JSONObject(jsonString);

				if (notProtectedJSONObject.getString("status").equals("failed")) {
					// This local shadows the field of the same name. It holds the server's JSON
					// code, and the field is written only at the end.
					int resultCode = notProtectedJSONObject.getInt("code");
					if (resultCode == 401) {
						code = 14002;
					} else {
						code = 14003;
					}
				}

			} else {
				code = 14003;
			}

		} catch (MalformedURLException e1) {
			// Every exception path gives 14000, and response keeps whatever an earlier call
			// stored.
			e1.printStackTrace();
			code = 14000;
		} catch (IOException e2) {
			code = 14000;
			e2.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
			code = 14000;
		}
		// Written last, so the field changes only once the request has finished or failed.
		resultCode = code;
	}

	protected JSONObject response;

	int resultCode;
	final private int REQUEST_CODE = 101;

	/**
	 * Relies on listView6 having been found in initViews before it runs.
	 */
	@Override
	protected final void initData() {
		ImageLoader capturedLoader = new ImageLoader();
		FansAdapter capturedAdapter = new FansAdapter(this, capturedLoader);
		setupAdapter(this.listView6, capturedAdapter);
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
		public void onClick(final View v) {
			int id = v.getId();
			switch (id) {
			case R.id.imgbtn_top_fans:
				finish();
				break;
		    default:
			    break;
			}

		}
	};

	@Override
	public void onBackPressed() {
		finish();
	}

	int listState;

	/**
	 * Same request flow as addFriend, but against the delete endpoint. One difference: a 200
	 * response with a non-"success" status gives 14003 here, not 14000.
	 */
	public final void deleteFriend(String vfId) {
		// 1. 封装请求参数
		String result = "success";
		String queryString = "pid=" + Youku.marketChannel + "&friend_uid=" + vfId
				+ "&guid=" + Youku.guid + Youku.queryParams;
		URL url;
		// As in addFriend, the previous resultCode survives a 401 response whose status is not
		// "failed".
		int code = resultCode;
		try {
			url = new URL("http://api.m.videoshare.example/user/friends/del");
			URLConnection urlConn = (URLConnection) url.openConnection();
			urlConn.setConnectTimeout(20000);
			urlConn.setReadTimeout(20000);
			HttpURLConnection httpConnection = (HttpURLConnection) urlConn;
			httpConnection.setAllowUserInteraction(false);
			httpConnection.setInstanceFollowRedirects(true);
			httpConnection.setRequestMethod("POST");

			urlConn.setDoInput(true);
			urlConn.setDoOutput(true);
			urlConn.setUseCaches(false);
			httpConnection.setRequestProperty("Cookie", AppConfig.getCookie());
			httpConnection.setRequestProperty("User-agent", Youku.userAgent);

			httpConnection.connect();

			// 执行POST请求
			DataOutputStream out = new DataOutputStream(
					urlConn.getOutputStream());
			out.writeBytes(queryString);
			out.flush();
			out.close();

			int responseCode = httpConnection.getResponseCode();
			if (responseCode == 200) {
				// 2. 发送请求,获取数据
				String jsonString = JsonUtils.readStream(httpConnection
						.getInputStream());
				response = new JSONObject(jsonString);

				// 3. 解析并处理数据
				if (!JsonUtils.getStringField(response, "status")
						.equals(result)) {
					code = 14003;
				} else {
					code = 14001;
				}

			} else if (responseCode == 401) {

				String jsonString = JsonUtils.readStream(httpConnection
						.getErrorStream());
				JSONObject notProtectedJSONObject = new JSONObject(jsonString);

				if (notProtectedJSONObject.getString("status").equals("failed")) {
					int resultCode = notProtectedJSONObject.getInt("code");
					if (resultCode == 401) {
						code = 14002;
					} else {
						code = 14003;
					}
				}

			} else {
				code = 14003;
			}

		} catch (MalformedURLException e1) {
			e1.printStackTrace();
			code = 14000;
		} catch (IOException e2) {
			code = 14000;
			e2.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
			code = 14000;
		}

		resultCode = code;

	}

	@Override
	protected final void loadData() {
		String fansUrl = null;
		// Types 0 and 1 use fixed URLs for the logged-in user. Types 2 and 3 build the URL from
		// the userId extra through ApiUrls. Any other type leaves fansUrl null when it is passed
		// to requestPage.
		if (fansType == 0) {
			fansUrl = "http://api.m.videoshare.example/user/friends?pz=50&pg=";
		} else if (fansType == 2) {
			fansUrl = ApiUrls.getFriendsUrl(userId);
		} else if (fansType == 1) {
			fansUrl = "http://api.m.videoshare.example/user/followers?pz=50&pg=";
		} else if (fansType == 3) {
			fansUrl = ApiUrls.getFollowersUrl(userId);
		}

		requestPage(fansUrl, new FansDataCallback(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Called before super.onCreate, so the bus is already enabled when the base class's
		// creation logic runs.
		enableEventBus();
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters only when a receiver was assigned to networkReceiver.
		if (networkReceiver != null)
			unregisterReceiver(networkReceiver);
	}

	/**
	 * Finds every pager item whose key equals the event keyword, sets its selected flag to the
	 * event's enabled value and clears pending. keyword must be non-null because equals is called
	 * on it, and every item must be a MediaItem or the cast throws.
	 */
	public void onEvent(AutoCompleteItem autoCompleteItem) {
		String albumId = autoCompleteItem.keyword;
		boolean returnSign = autoCompleteItem.enabled;
		if (getPager().getItems().size() > 0) {
			for (int i = 0; i < getPager().getItems().size(); i++) {
				String key = ((MediaItem) getPager().getItems().get(i))
						.getKey();
				if (albumId.equals(key)) {
					((MediaItem) getPager().getItems().get(i))
							.setSelected(returnSign);
					((MediaItem) getPager().getItems().get(i))
							.setPending(false);
					// Runs once per matching item, so duplicate keys trigger several refreshes.
					getAdapter().notifyDataSetChanged();
				}
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes rows only when fansData already holds items.
		if (fansData.items.size() > 0) {
			getAdapter().notifyDataSetChanged();
		}
		String string = "type============" + fansType;
	}

}
