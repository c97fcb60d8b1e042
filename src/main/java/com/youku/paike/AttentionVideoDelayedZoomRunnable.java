/*
 * Carries the tapped item, the cover's measured size and its window location from
 * AttentionVideoItemClickListener so the zoom can start later. When run it calls playTransition on
 * the activity's loadTask with the video's maxLines and columns, then the cover size and position.
 */
package com.youku.paike;

import com.youku.paike.model.PublishDraft;

final class AttentionVideoDelayedZoomRunnable implements Runnable {
    final AttentionVideoItemClickListener itemClickListener;
    final PublishDraft item;
    final int width;
    final int height;
    final int[] location;

    AttentionVideoDelayedZoomRunnable(AttentionVideoItemClickListener itemClickListener, PublishDraft item, int width, int height, int[] location) {
        this.itemClickListener = itemClickListener;
        this.item = item;
        this.width = width;
        this.height = height;
        this.location = location;
    }

    public final void run() {
        this.itemClickListener.activity.loadTask.playTransition(this.item.video.maxLines, this.item.video.columns, this.width, this.height, this.location[0], this.location[1]);
    }
}
