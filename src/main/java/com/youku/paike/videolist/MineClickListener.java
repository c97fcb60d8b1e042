/*
 * Handles clicks in the own-space video list screen, telling its four views apart by id. Each tab
 * tap switches to tab 100, 102 or 101, and asks for a reload when that tab is already current.
 * Tapping the net tab also logs a stats event, clears the badge count and redraws the count tip.
 * The top button reloads the current tab, after network and login checks except on the upload tab.
 */
package com.youku.paike.videolist;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.youku.paike.AppConfig;
import com.youku.paike.Youku;
import com.youku.paike.account.AccountManager;
import com.youku.paike.util.StatsTracker;
import com.youku.paike.x86.R;

public final class MineClickListener implements View.OnClickListener {
	final FragmentActivity_VideoList_Mine activity;

	public MineClickListener(FragmentActivity_VideoList_Mine activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		int viewId = view.getId();
		if(viewId == activity.netBar.getId()){
			StatsTracker.getInstance();
			StatsTracker.logSpaceVideoClick(activity);
			FragmentActivity_VideoList_Mine.resetBadgeCount(activity);
			FragmentActivity_VideoList_Mine.showNumTip(activity.tipView,
					activity.tipText, activity.badgeCount);
			if (activity.currentTab != 100) {
				activity.switchTab(100, false);
			}else {
				activity.switchTab(100, true);
			}
		}else if (viewId == activity.likeBar.getId()) {
			
			StatsTracker.getInstance();
			StatsTracker.logSpaceLikeClick(activity);
			
			if (activity.currentTab != 102) {
				activity.switchTab(102, false);
			}else {
				activity.switchTab(102, true);
			}
		}else if (viewId == activity.uploadBar.getId()) {
			// The upload tab sends an analytics event through a separate analytics library instead
			// of a stats-tracker log.
			StatsTracker.getInstance();
			//友盟统计
	        MobclickAgent.onEvent(activity, "SpaceNew", "视频里：上传点击数");
	        
	        if (activity.currentTab != 101) {
				activity.switchTab(101, false);
			}else {
				activity.switchTab(101, true);
			}
		}else if (viewId == activity.topButton.getId()) {
			// the upload tab reloads without the network and login checks
			if (activity.currentTab == 101) {
				activity.switchTab(activity.currentTab, true);
				return;
			}
			
			if (Youku.isNetworkAvailable() == false) {
	        	Youku.showToastById(R.string.none_network);
	        	return;
	        }
			
			if(AppConfig.getLoggedIn() == false){
				AccountManager.startLogin();
				return;
			}
			
			// The badge is cleared only when the net tab is the one being refreshed.
			if (activity.currentTab == 100) {
				FragmentActivity_VideoList_Mine.resetBadgeCount(activity);
				FragmentActivity_VideoList_Mine.showNumTip(activity.tipView, activity.tipText, activity.badgeCount);
			}
			
			activity.switchTab(activity.currentTab, true);
		}
		
	}
}
