/*
 * Shows another user's videos in two tabs: net videos (100) and liked videos (102). Each tab is
 * held by a fragment that is found by tag in the support FragmentManager. onCreate reads the user
 * id from the intent extras and opens the net tab, and OtherClickListener then calls switchTab for
 * tab taps and for the top button. switchTab either broadcasts a refresh intent for the current
 * tab, or builds one transaction that hides the visible old fragment and adds or shows the new
 * one, with a slide direction chosen from the tab numbers. onResume and onPause keep the resumed
 * flag that isForeground reports to the fragments' refresh receivers.
 */
package com.youku.paike.videolist;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.youku.paike.ImageLoader;
import com.youku.paike.x86.R;

public class FragmentActivity_VideoList_Other  extends FragmentActivity implements ResumeAware {
	public static final String TAG = FragmentActivity_VideoList_Other.class.getName();
	View netTab;
	View likeTab;
	
	ImageButton topButton;
	private ImageView netIndicator;
	private ImageView likeIndicator;
	
	// 100 = net videos tab, 102 = liked videos tab
	int currentTab = -1;
	
	private String uid;
	
	private ImageLoader imageLoader;

	/**
	 * Set true in onResume and false in onPause, and read through isForeground so that
	 * LikeRefreshReceiver ignores refresh broadcasts while this activity is not resumed.
	 */
	private boolean resumed;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because requesting a window feature after the content is
		// set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.videolist_other);
		
		netTab = this.findViewById(R.id.bar_net_video);
		
		likeTab = this.findViewById(R.id.bar_like_video);
		
		topButton = (ImageButton) this.findViewById(R.id.imgbtn_top);
		topButton.setVisibility(View.VISIBLE);
		
		// One listener serves all three views and tells them apart by view id.
		OtherClickListener listener = new OtherClickListener(this);
		netTab.setOnClickListener(listener);
		likeTab.setOnClickListener(listener);
		topButton.setOnClickListener(listener);
		
		netIndicator = (ImageView)this.findViewById(R.id.indicate_net);
		likeIndicator = (ImageView)this.findViewById(R.id.indicate_like);
		
		if(imageLoader == null){
			imageLoader = new ImageLoader();
		}
		
		Bundle extras = getIntent().getExtras();
		// getExtras returns null when the intent carries no extras, so this activity needs a "uid"
		// extra to start; the id is passed into every fragment it creates.
		uid = extras.getString("uid");
		
		// A recreated activity gets its fragments back from the FragmentManager, so the liked
		// videos fragment is hidden here before the net tab is shown.
		if (savedInstanceState != null) {
			Fragment restoredLike = getSupportFragmentManager().findFragmentByTag("LIKE_VIDEOS_TAB");
			if (restoredLike != null) {
				getSupportFragmentManager().beginTransaction().hide(restoredLike).commit();
			}
		}
		
		// currentTab is still -1 here, so this first call takes the switch branch, hides nothing,
		// and slides the net tab in from the left because -1 < 100.
		switchTab(100, false);
	}
	
	final void switchTab(int type, boolean reload) {
			FragmentManager manager = this.getSupportFragmentManager();
			FragmentTransaction transaction = manager.beginTransaction();
		
			System.currentTimeMillis();
			// Comparing tab numbers gives the slide direction: going from 100 to 102 pushes left,
			// going from 102 to 100 pushes right, and the same tab sets no animation.
			if(currentTab < type){
				transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out);
			}else if(currentTab > type){
				transaction.setCustomAnimations(R.anim.push_right_in, R.anim.push_right_out);
			}
			
			// Tapping the tab that is already shown, with reload set, only broadcasts a refresh to
			// that tab's fragment; no transaction is committed, so the fragments stay as they are.
			if(currentTab == type && reload == true){
				switch (type) {
				case 100:
					sendBroadcast(new Intent("com.youku.paike.videolist.broadcast_refresh_net_list"));
					break;
				case 102:
					sendBroadcast(new Intent("com.youku.paike.videolist.broadcast_refresh_like_list"));
					break;
				default:
					break;
				}
			}else{
			
			// The outgoing fragment is hidden only if it is visible; one that exists but is
			// already hidden, or has not been added, needs no change.
			switch (currentTab) {
			case 100:
			{
				Fragment netfFragment = manager.findFragmentByTag("NET_VIDEOS_TAB");
				if (netfFragment!= null && !netfFragment.isVisible()) {
					
				}else if (netfFragment!= null) {
					transaction.hide(netfFragment);
				}
				break;
			}

			case 102:
			{
				Fragment likeFragment = manager.findFragmentByTag("LIKE_VIDEOS_TAB");
				if (likeFragment != null && !likeFragment.isVisible()) {
					
				}else if (likeFragment != null) {
					transaction.hide(likeFragment);
				}
				break;
			}
			
			default:
				break;
			}
			
			switch (type) {
			case 100:
			{
				netTab.setSelected(true);
				likeTab.setSelected(false);
				netIndicator.setVisibility(View.VISIBLE);
				likeIndicator.setVisibility(View.INVISIBLE);
				currentTab = 100;
				// The tag lookup finds an existing or restored fragment, so each tab keeps one
				// instance, and a new one is created only on the first visit.
				Fragment netFragment = manager.findFragmentByTag("NET_VIDEOS_TAB");
				if (netFragment == null) {
					netFragment = VideoListFragment.newInstance(false, TAG, uid);
					transaction.add(R.id.container, netFragment, "NET_VIDEOS_TAB");
				}else {
					transaction.show(netFragment);
				}
				// The reload broadcast is sent before the transaction is committed.
				if(reload){
					sendBroadcast(new Intent("com.youku.paike.videolist.broadcast_refresh_net_list"));
				}
				break;
			}
			case 102:
			{
				netTab.setSelected(false);
				likeTab.setSelected(true);
				netIndicator.setVisibility(View.INVISIBLE);
				likeIndicator.setVisibility(View.VISIBLE);
				currentTab = 102;
				Fragment likeFragment = manager.findFragmentByTag("LIKE_VIDEOS_TAB");
				if (likeFragment == null) {
					likeFragment = LikeListFragment.newInstance(false, TAG, uid);
					transaction.add(R.id.container, likeFragment, "LIKE_VIDEOS_TAB");
				} else {
					transaction.show(likeFragment);
				}
				
				if(reload){
					sendBroadcast(new Intent("com.youku.paike.videolist.broadcast_refresh_like_list"));
				}
				
				break;
			}
			default:
				break;
			
			}
			
			// commit throws IllegalStateException when called after the activity state is saved;
			// the exception is only printed, and by then currentTab and the tab selection have
			// already been updated.
			try{
				transaction.commit();
			}catch ( Exception e) {
				e.printStackTrace();
			}
			}
		}
	
	@Override
	protected void onPause() {
		resumed = false;
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		resumed = true;
		super.onResume();
	}

	/**
	 * True only between onResume and onPause.
	 */
	@Override
	public boolean isForeground() {
		return resumed;
	}
}
