/*
 * Routes clicks on the plane list screen: each tab selects code 200 or 201 through switchTab, and
 * topButton calls switchTab with the current tab, but only when the network is available.
 */
package com.youku.paike.airport;

import android.view.View;

import com.youku.paike.Youku;
import com.youku.paike.x86.R;

/**
 * 飞机列表页面导航点击
 */
public final class PlaneListClickListener implements View.OnClickListener {

	final Airport_PlaneList_Activity activity;

	public PlaneListClickListener(Airport_PlaneList_Activity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		int viewId = view.getId();

		if (viewId == activity.thrownTab.getId()) {
			// Tapping the tab that is already current passes true, the same flag topButton uses;
			// switching to the other tab passes false.
			if (this.activity.currentTab != 200) {
				activity.switchTab(200, false);
			} else {
				activity.switchTab(200, true);
			}
		} else if (viewId == activity.pickedTab.getId()) {
			if (this.activity.currentTab != 201) {
				activity.switchTab(201, false);
			} else {
				activity.switchTab(201, true);
			}
		} else if (viewId == activity.topButton.getId()) {
			if (!Youku.isNetworkAvailable()) {
				Youku.showToastById(R.string.none_network);
				return;
			}
			activity.switchTab(activity.currentTab, true);
		}
	}
}
