/*
 * Shows a thumbnail once the ImageLoader delivers it, finding the row's ImageView by the
 * vid-plus-URL tag that LikeListAdapter set; if no view carries that tag anymore, the image is not
 * shown.
 */
package com.youku.paike.videolist;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.youku.paike.DrawableCallback;

final class ThumbnailCallback implements DrawableCallback {
	final LikeListAdapter adapter;
	final VideoItem item;

	ThumbnailCallback(LikeListAdapter adapter, VideoItem item){
		this.adapter = adapter;
		this.item = item;
	}
	
	@Override
	public void onDrawableLoaded(Drawable drawable, String url) {
		ImageView imageView = (ImageView) adapter.fragment.listView.findViewWithTag(item.vid + url);
		if (imageView != null) {
			imageView.setImageDrawable(drawable);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		
	}
}
