/*
 * Listener for a video card's SwitchPicImageView. A loaded bitmap is wrapped and set as the cover
 * background. On failure, the cover falls back to the video's coverUrl image from the shared
 * imageLoader.
 */
package com.youku.paike;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.youku.paike.model.PublishDraft;
import com.youku.paike.model.VideoCardViewHolder;
import com.youku.paike.widget.waterfall.SwitchPicBitmapListener;

final class ScreenshotSizeCallback implements SwitchPicBitmapListener {
	final SpaceTimelineAdapter adapter;
	final PublishDraft item;
	final VideoCardViewHolder holder;
	ScreenshotSizeCallback(SpaceTimelineAdapter adapter,PublishDraft item, VideoCardViewHolder holder) {
		this.adapter = adapter;
		this.item = item;
		this.holder = holder;
	}
	
	@Override
	public void onBitmapLoaded(Bitmap bitmap) {
		if (bitmap != null) {
			// The BitmapDrawable(Bitmap) constructor takes no Resources, so the bitmap is not
			// scaled for screen density.
			BitmapDrawable drawable = new BitmapDrawable(bitmap);
			holder.coverImage.setBackgroundDrawable(drawable);
		} 
	}
	@Override
	public void onLoadFailed() {
		//默认的屏幕截图
		Drawable drawable = adapter.imageLoader.loadDrawable(item.video.coverUrl, null);
		if (drawable != null){	
			holder.coverImage.setBackgroundDrawable(drawable);
		}

	}
}
