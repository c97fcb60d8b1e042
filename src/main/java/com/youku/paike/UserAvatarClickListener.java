/*
 * Set on a card's action bar by TimelineAdapter. It logs a MobclickAgent event and then opens
 * Activity_Space_Mine_New for the user whose id is in item.coverUrl.
 */
package com.youku.paike;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.youku.paike.model.PublishDraft;
import com.youku.paike.util.StatsTracker;

class UserAvatarClickListener implements View.OnClickListener {
	private final TimelineAdapter parent;
	private final PublishDraft item;
	
	UserAvatarClickListener(TimelineAdapter timelineAdapter, PublishDraft param) {
		parent = timelineAdapter;
		item = param;
	}
	
	@Override
	public void onClick(View v) {
		StatsTracker.getInstance();
		MobclickAgent.onEvent(parent.video, "HomePage", "Timeline转发用户头像");
		
		Intent intent = new Intent(parent.video, Activity_Space_Mine_New.class);
		Bundle bundle = new Bundle();
		// coverUrl is also what ScreenshotClickCallback sends as status_uid, so both carry the
		// same id for the card.
		bundle.putString("uid", item.coverUrl);
		intent.putExtras(bundle);
		parent.video.startActivity(intent);
	}
}
