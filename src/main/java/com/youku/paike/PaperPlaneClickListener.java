/*
 * Top-bar paper-plane button: counts the click in ClickStats and MobclickAgent. It then broadcasts
 * the tabmain push action with targetIntent 30 and leaves the reaction to the receiver.
 */
package com.youku.paike;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.youku.paike.util.ClickStats;
import com.youku.paike.util.StatsTracker;

class PaperPlaneClickListener implements View.OnClickListener {

	private final Activity_AttentionVideo video;

    PaperPlaneClickListener(Activity_AttentionVideo videoView) {
    	this.video = videoView;
    }

    @Override
    public void onClick(View v) {
		ClickStats.getInstance();
		ClickStats.trackPaperPlaneClick();
		
		StatsTracker.getInstance();
		MobclickAgent.onEvent(video, "TopNavegate", "纸飞机图标点击数");
		
		Intent newTaskIntent = new Intent();
    	// The action string is written out here, unlike JumpTabClickListener, which uses
    	// TabMain.tabMainClassName.
    	newTaskIntent.setAction("com.youku.paike.receiver_tabmain_push_activity");
    	newTaskIntent.putExtra("targetIntent", 30);
    	video.sendBroadcast(newTaskIntent);
    }
}
