package com.youku.paike;

import com.youku.paike.widget.waterfall.OnCacheClearListener;
import com.youku.paike.widget.waterfall.WaterfallCell;

/**
 * Opens the cell's video when its cover is tapped (TouchGestureListener sends the tap through
 * this callback).
 */
final class WaterfallPageListener implements OnCacheClearListener {

    WaterfallCell           page;
    final Activity_WaterFall_Sort sort;

    public WaterfallPageListener(Activity_WaterFall_Sort sort2, WaterfallCell page2) {
        sort = sort2;
        page = page2;
    }

    @Override
    public void onCacheClear() {
        sort.openVideoInfo(page);
    }
}
