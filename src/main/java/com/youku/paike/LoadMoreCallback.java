/*
 * When the waterfall cache is cleared, opens video info for the stored list position, but only for
 * positions above 1.
 */
package com.youku.paike;

import com.youku.paike.widget.waterfall.OnCacheClearListener;

final class LoadMoreCallback implements OnCacheClearListener {

    final SpaceTimelineAdapter holder;
    final int position;
    
    LoadMoreCallback(SpaceTimelineAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }
    
    @Override
    public final void onCacheClear() {
        // Positions 0 and 1 never open anything; elsewhere, list positions sit two above pager
        // item indices.
        if (position > 1) {
            Activity_Space_Mine_New.openVideoInfo(this.holder.activity, position);
        }
    }
    
}
