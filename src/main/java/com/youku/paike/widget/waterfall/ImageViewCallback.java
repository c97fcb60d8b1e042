/*
 * Reacts to cover picture switches: a failed load shows the bitmap kept in view.bitmap again, and
 * a newly loaded bitmap is shown only once the view already holds a first bitmap.
 */
package com.youku.paike.widget.waterfall;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 图片切换时的回调
 *
 */
final class ImageViewCallback implements SwitchPicBitmapListener {

	final PKWaterfallImageView view;

	ImageViewCallback(final PKWaterfallImageView imageView) {
		view = imageView;
	}

	@Override
	public final void onLoadFailed() {
		if (view.bitmap != null) {
			view.setScaleType(ImageView.ScaleType.FIT_XY);
			view.setImageBitmap(view.bitmap);
		}
	}

	@Override
	public final void onBitmapLoaded(Bitmap bitmap) {
		if (bitmap != null && view.bitmap != null) {
			view.setScaleType(ImageView.ScaleType.FIT_XY);
			view.setImageBitmap(bitmap);
		}
	}
}
