package com.youku.paike.widget.waterfall;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

/**
 * 图片加载完成处理
 *
 */
final class ImageHandler extends Handler {

    final PKWaterfallImageView view;

    ImageHandler(final PKWaterfallImageView imageView) {
        view = imageView;
    }

    @Override
    public final void handleMessage(Message msg) {
        // 加载完成后刷新图片
        switch (msg.what) {
        // ImageLoadRunnable sends what 1, with the bitmap, or with no obj when every source fails.
        // loading is cleared in both cases.
        case 1:
            Bitmap bitmap = (Bitmap) msg.obj;
            if (bitmap != null && view.bound) {
                view.setScaleType(ImageView.ScaleType.FIT_XY);
                view.setImageBitmap(bitmap);
                // The bitmap is kept so ImageViewCallback can show it again on onLoadFailed.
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
