/*
 * On click, records an avatar-change statistic, sets the activity's menu type to 0 and opens the
 * activity's context menu on the clicked view.
 */
package com.youku.paike;

import android.view.View;

import com.youku.paike.util.StatsTracker;

final class ContextMenuClickListener implements View.OnClickListener {

    final SpaceTimelineAdapter holder;
    
    ContextMenuClickListener(SpaceTimelineAdapter holder) {
        this.holder = holder;
    }
    
    @Override
    public final void onClick(View v) {
        StatsTracker.getInstance();
        StatsTracker.logChangeAvatarClick(this.holder.activity);
        // Set before opening so the value is already in place when the context menu callbacks run.
        this.holder.activity.menuType = 0;
        this.holder.activity.openContextMenu(v);
    }
    
}
