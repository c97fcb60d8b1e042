/*
 * Records a click event in the "SpaceNew" category through Umeng's MobclickAgent, then opens the
 * local video grid screen on top of the space activity.
 */
package com.youku.paike;

import android.content.Intent;
import android.view.View;

import com.youku.paike.util.StatsTracker;
import com.youku.paike.videolist.Activity_LocalVideo_Grid;

final class OpenLocalVideoListener implements View.OnClickListener {

    final SpaceTimelineAdapter holder;
    
    OpenLocalVideoListener(SpaceTimelineAdapter holder) {
        this.holder = holder;
    }
    
    @Override
    public final void onClick(View v) {
        StatsTracker.getInstance();
        com.umeng.analytics.MobclickAgent.onEvent(this.holder.activity, "SpaceNew", "本地视频按钮点击数");
        Intent intent = new Intent(this.holder.activity, Activity_LocalVideo_Grid.class);
        this.holder.activity.startActivity(intent);
    }
    
}
