/*
 * Handles clicks in the other-user video list screen. A tab tap logs a stats event, then switches
 * to tab 100 or 102, or reloads that tab when it is already shown. The top button reloads the
 * current tab only when the network is available, and otherwise shows a toast.
 */
package com.youku.paike.videolist;

import android.view.View;

import com.youku.paike.Youku;
import com.youku.paike.util.StatsTracker;
import com.youku.paike.x86.R;

public final class OtherClickListener implements View.OnClickListener {
	final FragmentActivity_VideoList_Other activity;

	public OtherClickListener(FragmentActivity_VideoList_Other activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		int viewId = view.getId();
		if(viewId == activity.netTab.getId()){
			StatsTracker.getInstance();
			StatsTracker.logSpaceVideoClick(activity);
			
			if (activity.currentTab != 100) {
				activity.switchTab(100, false);
			}else {
				activity.switchTab(100, true);
			}
		}else if (viewId == activity.likeTab.getId()) {
			StatsTracker.getInstance();
			StatsTracker.logSpaceLikeClick(activity);
			
			if (activity.currentTab != 102) {
				activity.switchTab(102, false);
			}else {
				activity.switchTab(102, true);
			}
		}else if (viewId == activity.topButton.getId()){
			if (Youku.isNetworkAvailable()) {
				// onCreate has already set currentTab to 100, so this always reloads a real tab.
				activity.switchTab(activity.currentTab, true);
			}else{
				Youku.showToastById(R.string.none_network);
			}
		}
	}
}
