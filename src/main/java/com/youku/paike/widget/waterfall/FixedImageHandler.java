package com.youku.paike.widget.waterfall;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

/**
 * 图片加载完成处理
 *
 */
final class FixedImageHandler extends Handler {

	final PKWaterfallFixedImageView view;

	FixedImageHandler(final PKWaterfallFixedImageView imageView) {
		view = imageView;
	}

	@Override
	public final void handleMessage(Message msg) {
		// 加载完成后刷新图片
		switch (msg.what) {
		// Only what 2 is handled. The bitmap is shown only while the view is visible, but
		// loading is cleared either way, including for a null result.
		case 2:
			Bitmap bitmap = (Bitmap) msg.obj;
			if (bitmap != null && view.visible) {
				view.setScaleType(ImageView.ScaleType.FIT_XY);
				view.setImageBitmap(bitmap);
				view.bitmap = bitmap;
			}
			// 通知图片加载完成
			view.loading = false;
			break;
		default:
			break;
		}
	}
}
