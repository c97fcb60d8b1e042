/*
 * Follow button handler: every tap is counted in analytics, but only an unfollowed owner triggers
 * work.
 */
package com.youku.paike;

import android.view.View;

import com.youku.paike.util.StatsTracker;
import com.youku.paike.x86.R;
import com.umeng.analytics.MobclickAgent;

final class VideoInfoFollowClickListener implements View.OnClickListener {
	final Activity_VideoInfo activity;

	VideoInfoFollowClickListener(final Activity_VideoInfo activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		// 友盟统计
		StatsTracker.getInstance();
		MobclickAgent.onEvent(this.activity, "VideoDetailPage", "关注点击数");
		
		// When offline it shows a toast and stops. Otherwise it starts AddFriendTask3 and hides
		// both follow buttons behind the loading spinner until the task's result changes them.
		if (!this.activity.videoDetail.followed) {
			if (!Youku.isConnected) {
				Youku.showToastById(R.string.none_network);
				return;
			}
			new AddFriendTask3(this.activity).execute(new Void[0]);
			this.activity.addAttentionButton.setVisibility(View.INVISIBLE);
			this.activity.cancelAttentionButton.setVisibility(View.INVISIBLE);
			this.activity.attentionLoading.setVisibility(View.VISIBLE);
		}
	}
};
