/*
 * Installed by TimelineAdapter as the cover image's OnCacheClearListener. When it fires, it builds
 * the Activity_VideoInfo intent for the card and shows an ImageTransition sized and placed like
 * the cover on screen. Twenty milliseconds later ScreenshotLocationRunnable starts the transition.
 * The transition is kept in the activity's loadTask field, which the runnable reads.
 */
package com.youku.paike;

import android.content.Intent;
import android.os.Bundle;

import com.youku.paike.model.PublishDraft;
import com.youku.paike.model.VideoCardViewHolder;
import com.youku.paike.util.ImageTransition;
import com.youku.paike.widget.waterfall.OnCacheClearListener;

class ScreenshotClickCallback implements OnCacheClearListener {

	final TimelineAdapter parent;
	final PublishDraft item;
	private final VideoCardViewHolder holder;

    ScreenshotClickCallback(TimelineAdapter timelineAdapter,
    		final PublishDraft item, final VideoCardViewHolder holder) {
    	parent = timelineAdapter;
    	this.item = item;
    	this.holder = holder;
    }

	@Override
	public void onCacheClear() {
		Intent intent = new Intent(parent.video, Activity_VideoInfo.class);
		Bundle bundle = new Bundle();
		// The extras come from PublishDraft fields. maxLines is sent as width and columns as
		// height, the same pair whose ratio columns/maxLines sets the cover height in
		// TimelineAdapter.
		bundle.putString("vid", item.video.videoKey);
		bundle.putString("statusid", item.title);
		bundle.putString("status_uid", item.coverUrl);
		bundle.putInt("width", item.video.maxLines);
		bundle.putInt("height", item.video.columns);
		bundle.putString("imageURL", item.video.coverUrl);
		bundle.putSerializable("VIDEOINFO_KEY", item.video);
		intent.putExtras(bundle);
		
		int screenPosition[] = new int[2];
		// Window coordinates and measured size record where the cover sits right now, so the
		// transition starts from the card's place on screen.
		holder.coverImage.getLocationInWindow(screenPosition);
		int w = holder.coverImage.getMeasuredWidth();
		int h = holder.coverImage.getMeasuredHeight();
		
    	parent.video.loadTask = new ImageTransition(w, h, 
    			screenPosition[0], screenPosition[1], item.video.coverUrl, parent.video, intent);
    	parent.video.loadTask.show();
    	// The 20 ms post runs playTransition after show() instead of in the same call. The
    	// runnable reads loadTask at that time, so loadTask must still be this transition.
    	parent.video.handler.postDelayed(new ScreenshotLocationRunnable(this, w, h, screenPosition), 20);
	}
}
