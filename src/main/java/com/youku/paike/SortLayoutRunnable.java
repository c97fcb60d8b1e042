/*
 * Deferred call that starts the sort screen's fly transition for one video item. It passes the
 * item's maxLines and columns, the x and y offsets, and the first two entries of bounds.
 */
package com.youku.paike;

import com.youku.paike.model.VideoInfo;

final class SortLayoutRunnable implements Runnable {
    final int offsetX;
    final int offsetY;
    final VideoInfo videoItem;
    final Activity_WaterFall_Sort sortActivity;
    final int[] bounds;

    SortLayoutRunnable(Activity_WaterFall_Sort activityWaterfallSort,
            VideoInfo item, int x, int y, int[] inBounds) {
        sortActivity = activityWaterfallSort;
        videoItem = item;
        offsetX = x;
        offsetY = y;
        bounds = inBounds;
    }

    @Override
    public void run() {
        // bounds needs at least two entries, or run throws ArrayIndexOutOfBoundsException.
        sortActivity.flyAnimator.playTransition(videoItem.maxLines,
                videoItem.columns, offsetX, offsetY, bounds[0], bounds[1]);
    }
}
