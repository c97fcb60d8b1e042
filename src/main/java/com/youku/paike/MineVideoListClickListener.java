/*
 * Records a video click in the statistics, then opens the video list for either the user's own
 * space or the viewed user's space.
 */
package com.youku.paike;

import android.content.Intent;
import android.view.View;

import com.youku.paike.util.ClickStats;
import com.youku.paike.util.StatsTracker;
import com.youku.paike.videolist.FragmentActivity_VideoList_Mine;
import com.youku.paike.videolist.FragmentActivity_VideoList_Other;

final class MineVideoListClickListener implements View.OnClickListener {

	final Activity_Space_Mine_New activity;

	MineVideoListClickListener(Activity_Space_Mine_New activity) {
		this.activity = activity;
	}

    public final void onClick(View v) {
        ClickStats.getInstance();
        ClickStats.recordVideoClick();
        StatsTracker.getInstance();
        com.umeng.analytics.MobclickAgent.onEvent(activity, "SpaceNew", "视频点击数");
        // The user's own list needs no uid. The other user's list is sent targetUid, which is
        // passed even if it is empty.
        if (activity.isMine) {
            Intent intent = new Intent(activity, FragmentActivity_VideoList_Mine.class);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(activity, FragmentActivity_VideoList_Other.class);
            intent.putExtra("uid", activity.targetUid);
            activity.startActivity(intent);
        }
    }
}
