/*
 * Checks whether the share can go through the activity's wxApi and shows a tip dialog when it
 * cannot.
 */
package com.youku.paike;

import android.view.View;

import com.youku.paike.util.ClickStats;
import com.youku.paike.util.StatsTracker;
import com.youku.paike.x86.R;

final class WeixinShareClickListener implements View.OnClickListener {
	final Activity_VideoInfo activity;
	WeixinShareClickListener(Activity_VideoInfo activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		ClickStats.getInstance();
    	ClickStats.onWeixinShareClick();
		StatsTracker.getInstance();
        StatsTracker.logWeiboShareClick(activity);
        if (activity.shareDialog != null) {
        	activity.shareDialog.dismiss();
        }
		// The install check comes first, so a missing app shows only the install tip. When both
		// checks pass, this method takes no further step.
		if (!activity.wxApi.isInstalled()) {
			activity.showTipDialog(activity.getString(R.string.videoinfo_share_use_weixin_install_title));
        } else if (!activity.wxApi.isApiSupported()) {
			activity.showTipDialog(activity.getString(R.string.videoinfo_share_use_weixin_upinstall_title));
		} 
	}
}
