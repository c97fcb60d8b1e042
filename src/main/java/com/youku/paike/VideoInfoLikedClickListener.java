/*
 * On tap, records the click in ClickStats and analytics and opens Activity_Other_People_Like for
 * the current video.
 */
package com.youku.paike;

import android.content.Intent;
import android.view.View;

import com.youku.paike.util.ClickStats;
import com.youku.paike.util.StatsTracker;
import com.umeng.analytics.MobclickAgent;

final class VideoInfoLikedClickListener implements View.OnClickListener {
	final Activity_VideoInfo activity;

	VideoInfoLikedClickListener(final Activity_VideoInfo activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		ClickStats.getInstance();
		ClickStats.recordWhoLikedClick();
		
		// 友盟统计
		StatsTracker.getInstance();
		MobclickAgent.onEvent(this.activity, "VideoDetailPage", "谁喜欢了点击数");
		
		Intent intent = new Intent(this.activity,Activity_Other_People_Like.class);
		// The list activity reads the video id from the vid extra, so that key has to match there.
		intent.putExtra("vid", this.activity.videoId);
		this.activity.startActivity(intent);
	}
};
