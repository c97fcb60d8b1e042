/*
 * Listener on the SwitchPicImageView cover. A loaded bitmap is wrapped in a BitmapDrawable and set
 * as the cover background. On failure it falls back to the item's cover URL through imageLoader.
 */
package com.youku.paike;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.youku.paike.model.PublishDraft;
import com.youku.paike.model.VideoCardViewHolder;
import com.youku.paike.widget.waterfall.SwitchPicBitmapListener;

class ScreenshotImageCallback implements SwitchPicBitmapListener {


	private final TimelineAdapter parent;
	private final PublishDraft item;
	private final VideoCardViewHolder holder;

    ScreenshotImageCallback(TimelineAdapter timelineAdapter,
    		final PublishDraft item, final VideoCardViewHolder holder) {
    	parent = timelineAdapter;
    	this.item = item;
    	this.holder = holder;
    }

    @Override
    public void onLoadFailed() {
        // No callback is passed, so only a drawable returned right away is applied; null leaves
        // the cover as it is.
        Drawable drawable = parent.video.imageLoader.loadDrawable(item.video.coverUrl, (DrawableCallback) null);
        if (drawable != null)
        	holder.coverImage.setBackgroundDrawable(drawable);
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
		// A null bitmap is ignored, so the previous background stays.
		if (bitmap != null) {
            Drawable drawable = new BitmapDrawable(bitmap);
            holder.coverImage.setBackgroundDrawable(drawable);
		}
    }
}
