/*
 * SMS share action: logs the click, closes the share dialog, and sends the video link by SMS
 * either directly or through ShortUrlTask3.
 */
package com.youku.paike;

import android.view.View;

import com.youku.paike.prefs.AppPrefs;
import com.youku.paike.util.ClickStats;
import com.youku.paike.util.CommonUtil;
import com.youku.paike.util.StatsTracker;

final class ShareOptionClickListener implements View.OnClickListener {
	final Activity_VideoInfo activity;
	ShareOptionClickListener(Activity_VideoInfo activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		ClickStats.getInstance();
    	ClickStats.onSmsShareClick();
		StatsTracker.getInstance();
        StatsTracker.logShortMessageShareClick(activity);
        if (activity.shareDialog != null) {
        	activity.shareDialog.dismiss();
        }
        // When CommonUtil.isConnected returns false, the full webShareUrl is sent right away.
        // Otherwise the URL is handed to ShortUrlTask3 and nothing more happens in this method.
        if (!CommonUtil.isConnected()) {
        	// The stored uid is compared with the video owner to pick the text for one's own video
        	// or the text for someone else's.
        	if (AppPrefs.getStringPref("uid").equals(activity.videoDetail.owner)) {
        		CommonUtil.shareSms(Activity_VideoInfo.getMyShareSmsText(activity, activity.webShareUrl), activity); 
        	} else {
        		CommonUtil.shareSms(Activity_VideoInfo.getOthersShareSmsText(activity, activity.webShareUrl), activity); 
        	}
        } else {
        	new ShortUrlTask3(activity).execute(new String[]{activity.webShareUrl});
        }
	}
}
