/*
 * Email share action: records the click in both stats helpers, closes the share dialog, then asks
 * CommonUtil.shareEmail to compose a message about the current video.
 */
package com.youku.paike;

import android.view.View;

import com.youku.paike.util.ClickStats;
import com.youku.paike.util.CommonUtil;
import com.youku.paike.util.StatsTracker;
import com.youku.paike.x86.R;

final class EmailShareClickListener implements View.OnClickListener {
	final Activity_VideoInfo activity;
	EmailShareClickListener(Activity_VideoInfo activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		ClickStats.getInstance();
    	ClickStats.onEmailShareClick();
		StatsTracker.getInstance();
        StatsTracker.logEmailShareClick(activity);
        if (activity.shareDialog != null) {
        	activity.shareDialog.dismiss();
        }
        // The body is the prefix text, the video title, the address text and webShareUrl, joined
        // in that order. A false return from shareEmail shows the not-found tip instead.
        if (!CommonUtil.shareEmail(activity.getString(R.string.video_info_share_email_text)+activity.videoDetail.title+activity.getString(R.string.video_info_share_email_text_address)+activity.webShareUrl, activity.getString(R.string.video_info_share_email_subject_text), activity)) {
        	Youku.showTips(activity.getString(R.string.video_info_share_email_not_found));
        }
	}
}
