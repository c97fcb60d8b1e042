/*
 * Hosts two plane-list fragments, thrown and picked, in one container and switches between them
 * with tab views, indicator images and sliding animations. onCreate binds the views, reads the
 * "uid" extra and opens the thrown tab. The tab views and the top button share one
 * PlaneListClickListener built with this activity. switchTab keeps each fragment once it is added
 * and hides or shows it by tag instead of replacing it, and it asks a list to reload by sending a
 * broadcast rather than calling the fragment. The resumed flag is exposed through
 * ResumeAware.isForeground.
 */
package com.youku.paike.airport;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;
import com.youku.paike.ImageLoader;
import com.youku.paike.Youku;
import com.youku.paike.videolist.ResumeAware;
import com.youku.paike.x86.R;

public class Airport_PlaneList_Activity extends FragmentActivity implements ResumeAware {

	/**
	 * Passed into every PlaneListFragment.newInstance call together with the uid.
	 */
	public static final String TAG = Airport_PlaneList_Activity.class.getName();
	/**
	 * Tab ids whose numeric order sets the slide direction in switchTab: moving to a higher id
	 * pushes left, moving to a lower id pushes right, and an equal id gets no animation.
	 */
	public static final int THROWNLIST = 200;
	public static final int PICKEDLIST = 201;


	View thrownTab;
	View pickedTab;
	/**
	 * -1 means no tab yet, so the first switchTab(200, false) always counts as a move to a higher
	 * id, gets the push-left animation and never takes the refresh-only path.
	 */
	int currentTab = -1;
	private ImageView thrownIndicator;
	private ImageView pickedIndicator;
	ImageButton topButton;
	
	
	private String uid;
	/**
	 * Set before super.onResume and cleared before super.onPause, so isForeground is already
	 * false while the pause runs.
	 */
	private boolean resumed;
	private ImageLoader listData;

	@Override
	public final boolean isForeground() {
		return resumed;
	}
	
	/**
	 * Shows the fragment for tab and hides the other one inside a single transaction. If tab is
	 * already current and forceRefresh is set, it only broadcasts a reload and commits nothing.
	 * Example: with current 201, switchTab(200, true) slides right, hides the picked fragment,
	 * shows or adds the thrown one, broadcasts the thrown refresh and commits.
	 */
	final void switchTab(int tab, boolean forceRefresh) {
		System.currentTimeMillis();
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (currentTab < tab) {
			transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out);
		} else if (currentTab > tab) {
			transaction.setCustomAnimations(R.anim.push_right_in, R.anim.push_right_out);
		}

		// Same tab with refresh requested: only ask the list to reload
		if (currentTab == tab && forceRefresh) {
			switch (tab) {
			case THROWNLIST:
				sendBroadcast(new Intent("com.youku.paike.airport.broadcast_refresh_thrown_list"));
				break;
			case PICKEDLIST:
				sendBroadcast(new Intent("com.youku.paike.airport.broadcast_refresh_picked_list"));
				break;
			}
		} else {
			// Acts on the other tab, which may still be shown after recreation; currentTab is
			// replaced only in the switch below.
			switch (tab == THROWNLIST ? PICKEDLIST : THROWNLIST) {
			case THROWNLIST:
				Fragment previousThrownFragment = getSupportFragmentManager().findFragmentByTag("THROWN_PLANE_TAB");
				if (previousThrownFragment != null
						&& previousThrownFragment.isVisible()) {
					transaction.hide(previousThrownFragment);
				}
				break;
			case PICKEDLIST:
				Fragment previousPickedFragment = getSupportFragmentManager().findFragmentByTag("PICKED_PLANE_TAB");
				if (previousPickedFragment != null
						&& !previousPickedFragment.isHidden()) {
					transaction.hide(previousPickedFragment);
				}
				break;
			}

			switch (tab) {
			case THROWNLIST:
				thrownTab.setSelected(true);
				pickedTab.setSelected(false);
				thrownIndicator.setVisibility(View.VISIBLE);
				pickedIndicator.setVisibility(View.INVISIBLE);
				currentTab = THROWNLIST;
				
				// Looked up by tag so that a fragment the manager restored after recreation is
				// shown again instead of a second copy being added.
				Fragment currentThrownFragment = getSupportFragmentManager().findFragmentByTag("THROWN_PLANE_TAB");
				if (currentThrownFragment == null) {
					transaction.add(R.id.container, PlaneListFragment.newInstance(uid, TAG, true), "THROWN_PLANE_TAB");
				} else {
					transaction.show(currentThrownFragment);
				}

				if (forceRefresh) {
					sendBroadcast(new Intent("com.youku.paike.airport.broadcast_refresh_thrown_list"));
				}
				break;
			case PICKEDLIST:
				thrownTab.setSelected(false);
				pickedTab.setSelected(true);
				thrownIndicator.setVisibility(View.INVISIBLE);
				pickedIndicator.setVisibility(View.VISIBLE);
				currentTab = PICKEDLIST;
				
				Fragment currentPickedFragment = getSupportFragmentManager().findFragmentByTag("PICKED_PLANE_TAB");
				if (currentPickedFragment == null) {
					transaction.add(R.id.container, PlaneListFragment.newInstance(uid, TAG, false), "PICKED_PLANE_TAB");
				} else {
					transaction.show(currentPickedFragment);
				}

				if (forceRefresh) {
					sendBroadcast(new Intent("com.youku.paike.airport.broadcast_refresh_picked_list"));
				}
				break;
			}

			// commit throws IllegalStateException once the activity state is saved. The exception
			// is only printed, and by then the tab views and currentTab already show the new tab.
			try {
				transaction.commit();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Must come before setContentView, which is called next; requesting a window feature after
        // the content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.airport_my_plane);
		
		thrownTab = findViewById(R.id.bar_thrown_plane);
		pickedTab = findViewById(R.id.bar_picked_plane);
		topButton = (ImageButton) findViewById(R.id.imgbtn_top);
		topButton.setVisibility(View.VISIBLE);

		PlaneListClickListener listener = new PlaneListClickListener(this);
		thrownTab.setOnClickListener(listener);
		pickedTab.setOnClickListener(listener);
		topButton.setOnClickListener(listener);
		
		thrownIndicator = (ImageView) findViewById(R.id.indicate_thrown);
		pickedIndicator = (ImageView) findViewById(R.id.indicate_picked);
		
		if (listData == null)
			listData = new ImageLoader();

		// Offline only triggers a toast; the thrown tab is still opened below.
		if (!Youku.isNetworkAvailable())
			Youku.showToastById(R.string.none_network);

		// The intent must carry extras, because the bundle is used without a null check; uid is
		// passed to each fragment when it is created.
		Bundle bundle = getIntent().getExtras();
		uid = bundle.getString("uid");

		// Opens the thrown tab without a refresh; after recreation it reuses any fragment restored
		// under its tag.
		switchTab(THROWNLIST, false);
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	@Override
	protected void onPause() {
		resumed = false;
		super.onPause();
		
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		resumed = true;
		super.onResume();
		
		MobclickAgent.onResume(this);
	}
}
