/*
 * Shows a contact picker as a two-group expandable list. The first group holds up to the last six
 * contacts in the local store, latest-stored first, and the second holds SelectionManager's
 * selected list. Chosen names live in the static selectedNames list, shared by every instance, and
 * buildMentionText turns them into @mentions. onCreate chooses between the offline tips and
 * starting a FriendListLoader, then builds the groups and adapter; loadMoreIfNeeded starts another
 * loader once a child position passes a threshold.
 */
package com.youku.paike;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.youku.paike.model.SelectionManager;
import com.youku.paike.model.TagList;
import com.youku.paike.util.CommonUtil;
import com.youku.paike.widget.pulltorefresh.PullToRefreshExpandableListView;
import com.youku.paike.x86.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录界面
 * 
 */
public class Activity_Contact extends Activity {

	/**
	 * Static, so chosen names outlive any single screen instance until onBackPressed or
	 * clearSelected empties them; pendingNames and isSelectMode are shared the same way.
	 */
	public static ArrayList selectedNames = new ArrayList();
	public static ArrayList pendingNames = new ArrayList();
	public static boolean isSelectMode = false;
	/**
	 * Set when onCreate starts a contact load.
	 */
	static boolean isLoading = false;

	private boolean hasNetwork = false;

	private ExpandableListView expandableList;
	ProgressBar loadingProgress;
	TextView noNetworkText;
	protected int pageSize;
	public int pageIndex;
	FriendListLoader contactLoadTask;
	View noRelateView;
	private Button refreshButton;

	PullToRefreshExpandableListView pullToRefreshList;

	ArrayList groups;
	Handler handler = new ContactHandler(this);
	private boolean isDataLoaded = false;

	ContactListAdapter contactAdapter;

	public static void clearSelected() {
		selectedNames.clear();
	}

	/**
	 * Adding a name that is already present does nothing, so this method never creates duplicates.
	 */
	public static void addSelected(String name) {
		if (!containsSelected(name)) {
			selectedNames.add(name);
		}
	}

	public static String buildMentionText() {
		StringBuffer sb = new StringBuffer();
		for (int a = 0; a < selectedNames.size(); a++) {
			sb.append("@" + (String) selectedNames.get(a) + " ");
		}
		return sb.toString();
	}

	/**
	 * Matches with equals, so only an exact name is removed.
	 */
	public static void removeSelected(String name) {
		if (containsSelected(name)) {
			for (int a = 0; a < selectedNames.size(); a++) {
				if (((String) selectedNames.get(a)).equals(name)) {
					selectedNames.remove(a);
				}
			}
		}
	}

	private static boolean containsSelected(String name) {
		boolean found = false;
		for (int a = 0; a < selectedNames.size(); a++) {
			if (((String) selectedNames.get(a)).equals(name)) {
				found = true;
				break;
			}
		}
		return found;
	}

	// 没有联系人时显示无关注提示
	static void updateNoRelateView(Activity_Contact contact) {
		// An empty selection also resets SelectionManager, not just the view.
		if (SelectionManager.getSelectedCount() == 0) {
			contact.noRelateView.setVisibility(View.VISIBLE);
			SelectionManager.reset();
		} else {
			contact.noRelateView.setVisibility(View.GONE);
		}
	}

	public final void loadMoreIfNeeded(final int childPosition) {
		// 是否需要翻页进行加载
		if (!SelectionManager.isMultiple()) {
			// The threshold is the selected count plus the recent group's size minus 3. For
			// example, 20 selected and 6 recent gives 23, so child 23 or later can start a load. A
			// load starts only in single mode, below both the maximum selection and the default
			// limit, and while online.
			int startRoll = SelectionManager.getSelectedCount()
					+ (((TagList) groups.get(0)).tags.size() - 3);
			if (childPosition >= startRoll) {
				if (SelectionManager.getSelectedCount() < SelectionManager
						.getMaxSelection()) {
					if (CommonUtil.isConnected()) {
						if (SelectionManager.getSelectedCount() < SelectionManager
								.getDefaultLimit()) {
							loadingProgress.setVisibility(View.VISIBLE);
							pullToRefreshList.scheduleReset();
							contactLoadTask = new FriendListLoader();
							// executeOnExecutor exists only from API 11, where it runs the load on
							// the thread pool instead of the default serial queue; older versions
							// use plain execute.
							if (Youku.sdkVersion < 11) {
								contactLoadTask.execute(new Handler[] { handler });
							} else {
								contactLoadTask.executeOnExecutor(
										AsyncTask.THREAD_POOL_EXECUTOR,
										new Handler[] { handler });
							}
						}
					}
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		// The selection is static, so it is emptied and SelectionManager.uncheckAll is called
		// before leaving; otherwise the next screen would start with stale choices.
		selectedNames.clear();
		SelectionManager.uncheckAll();
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact);
		hasNetwork = CommonUtil.isConnected();
		AppConfig.getLoggedIn();
		loadingProgress = (ProgressBar) findViewById(R.id.progressBar_contact);
		noNetworkText = (TextView) findViewById(R.id.textview_nonetwork_contact);
		noNetworkText.setText(R.string.none_fetch_data_tip);
		noRelateView = findViewById(R.id.textview_norelate_contact);
		if (AppConfig.getLoggedIn()) {
			AppConfig.getUserId();
		}
		pullToRefreshList = (PullToRefreshExpandableListView) findViewById(R.id.list_contact);
		expandableList = (ExpandableListView) pullToRefreshList.getScrollableView();
		pullToRefreshList.setEmptyViewWithParams(noRelateView,
				noRelateView.getLayoutParams());
		pullToRefreshList.setRefreshListener(new ContactRefreshListener(this));
		// Two cases apply when isConnected is false and no contacts are selected. With no stored
		// contacts, the list is hidden and the no-network text is shown. With stored contacts,
		// only a tip is shown, so the stored contacts remain visible.
		boolean listHidden = false;
		if (!CommonUtil.isConnected() && SelectionManager.getSelected().size() == 0
				&& UserContactDb.queryContactsByListId(AppConfig.getUserId()).size() == 0) {
			noNetworkText.setVisibility(View.VISIBLE);
			expandableList.setVisibility(View.GONE);
			listHidden = true;
			loadingProgress.setVisibility(View.GONE);
			String fetchTip = Activity_Contact.this
					.getString(R.string.none_network);
			Youku.showTips(fetchTip);
		}
		if (!CommonUtil.isConnected()
				&& SelectionManager.getSelected().size() == 0
				&& UserContactDb.queryContactsByListId(AppConfig.getUserId()).size() > 0) {
			noNetworkText.setVisibility(View.INVISIBLE);
			loadingProgress.setVisibility(View.GONE);
			String fetchTip = Activity_Contact.this.getString(R.string.none_network);
			Youku.showTips(fetchTip);
		}
		// The list stays visible unless the first offline case hid it.
		if (!listHidden) {
			expandableList.setVisibility(View.VISIBLE);
		}
		// A network load starts only when online with nothing in SelectionManager's list, and the
		// loader receives this screen's handler.
		if (CommonUtil.isConnected() && SelectionManager.getSelected().size() == 0) {
			isLoading = true;
			contactLoadTask = new FriendListLoader();
			if (Youku.sdkVersion < 11) {
				contactLoadTask.execute(new Handler[] { handler });
			} else {
				contactLoadTask.executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR,
						new Handler[] { handler });
			}
			pullToRefreshList.settleHeader();
		}
		groups = new ArrayList();
		TagList group1 = new TagList();
		group1.title = getString(R.string.contact_text_recent);
		List cur = new ArrayList();
		List ls = UserContactDb.queryContactsByListId(AppConfig.getUserId());
		// Example: the recent group takes at most the last six stored entries, highest index
		// first. For q = 10 that is indices 9 down to 4, and for q = 4 it is indices 3 down to 0.
		int q = ls.size();
		if (q > 6) {
			for (int a = q - 1; a > q - 7; a--) {
				cur.add(ls.get(a));
			}
		} else {
			for (int a = q - 1; a >= 0; a--) {
				cur.add(ls.get(a));
			}
		}
		group1.tags = cur;
		groups.add(group1);
		TagList tj = new TagList();
		tj.title = getString(R.string.my_contact_text);
		tj.tags = SelectionManager.getSelected();
		groups.add(tj);
		expandableList.setOnScrollListener(scrollListener);
		contactAdapter = new ContactListAdapter(
				Activity_Contact.this, groups, expandableList);
		expandableList.setAdapter(contactAdapter);
		expandableList.setGroupIndicator(null);
		expandableList.setOnGroupClickListener(new ContactGroupClickListener(this));
		// Every group is expanded once after the adapter is set.
		for (int i = 0; i < groups.size(); i++) {
			expandableList.expandGroup(i);
		}
		expandableList.setOnChildClickListener(childClickListener);
		expandableList.setFocusable(true);
		expandableList.setFocusableInTouchMode(true);
		refreshButton = (Button) findViewById(R.id.btn_refresh_contact);
		refreshButton.setOnClickListener(refreshClickListener);
	}

	private ExpandableListView.OnChildClickListener childClickListener = new ContactChildClickListener(this);

	private AbsListView.OnScrollListener scrollListener = new ContactScrollListener(this);
	private View.OnClickListener refreshClickListener = new ContactDoneClickListener(this);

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
	}
}
