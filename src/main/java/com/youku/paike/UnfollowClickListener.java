/*
 * Starts an unfollow request from the video detail screen and swaps the follow buttons for a
 * loading indicator while it runs.
 */
package com.youku.paike;

import android.view.View;

import com.youku.paike.util.StatsTracker;
import com.youku.paike.x86.R;

final class UnfollowClickListener implements View.OnClickListener {
	final Activity_VideoInfo activity;
	UnfollowClickListener(Activity_VideoInfo activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		StatsTracker.getInstance();
		com.umeng.analytics.MobclickAgent.onEvent(activity, "VideoDetailPage", "取消关注点击数");
		// Nothing happens at all when videoDetail.pinned is set.
		if (!activity.videoDetail.pinned) {
			if (!Youku.isConnected) {
				Youku.showToastById(R.string.none_network);
			} else {
				new DeleteFriendTask2(activity).execute(new Void[0]);
				// Both buttons are hidden so they cannot be tapped again while DeleteFriendTask2
				// runs; INVISIBLE keeps their space in the layout.
				activity.addAttentionButton.setVisibility(View.INVISIBLE);
				activity.cancelAttentionButton.setVisibility(View.INVISIBLE);
				activity.attentionLoading.setVisibility(View.VISIBLE);
			}
		}
	}
}
