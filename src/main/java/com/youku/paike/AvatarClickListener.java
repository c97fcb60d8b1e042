/*
 * Built by TimelineAdapter.getView for the bottom bar of cards whose rank is not 0. On click it
 * records a MobclickAgent event through the adapter's activity. It then starts
 * Activity_Space_Mine_New with the owner id placed in a Bundle.
 */
package com.youku.paike;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.youku.paike.model.PublishDraft;
import com.youku.paike.util.StatsTracker;

/**
 * Opens the space of the video's uploader, using item.video.owner, not the timeline user.
 */
class AvatarClickListener implements View.OnClickListener {

	final TimelineAdapter parent;
	private final PublishDraft item;
	
	AvatarClickListener(TimelineAdapter timelineAdapter, PublishDraft param) {
		parent = timelineAdapter;
		item = param;
	}
	
	@Override
	public void onClick(View view) {
		StatsTracker.getInstance();
        MobclickAgent.onEvent(parent.video, "HomePage", "视频截图上上传者头像");

        Intent intent = new Intent(parent.video, Activity_Space_Mine_New.class);
        Bundle bundle = new Bundle();
        // The key "uid" is the same one UserAvatarClickListener and TimelineItemClickListener use,
        // so the target activity gets a user id the same way from all three.
        bundle.putString("uid", item.video.owner);
        intent.putExtras(bundle);
        parent.video.startActivity(intent);
    }
}
