/*
 * Long-press twin of the click listener: logs the avatar-change statistic, sets menu type 0 and
 * opens the context menu for the pressed view.
 */
package com.youku.paike;

import android.view.View;

import com.youku.paike.util.StatsTracker;

final class ContextMenuLongClickListener implements View.OnLongClickListener {

    final SpaceTimelineAdapter holder;
    
    ContextMenuLongClickListener(SpaceTimelineAdapter holder) {
        this.holder = holder;
    }
    
    @Override
    public final boolean onLongClick(View v) {
        StatsTracker.getInstance();
        StatsTracker.logChangeAvatarClick(this.holder.activity);
        this.holder.activity.menuType = 0;
        this.holder.activity.openContextMenu(v);
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
    
}
