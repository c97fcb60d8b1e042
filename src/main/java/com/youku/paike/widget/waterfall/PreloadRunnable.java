/*
 * Runs on its own thread and fills the view's bitmap cache. For each URL in urls that has no
 * cached bitmap, it calls ImageLoader.loadBitmap with a CachePutCallback, and it stores a non-null
 * result unless clearing has set cancelled. urls must be non-null, so setUrls or resetUrls has to
 * run first. preloading stays true after the loop ends; only ClearCacheRunnable or resetUrls
 * lowers it.
 */
package com.youku.paike.widget.waterfall;

import android.graphics.Bitmap;

import java.util.List;

final class PreloadRunnable implements Runnable {
    final SwitchPicImageView view;

    PreloadRunnable(final SwitchPicImageView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.preloading = true;
        for (String url : (List<String>) view.urls) {
            if (view.bitmapCache.get(url) == null) {
                // The returned bitmap and the callback both write the same key, so a bitmap
                // delivered either way ends up cached.
                Bitmap bitmap = view.bitmapLoader.loadBitmap(url, new CachePutCallback(view));
                if (!view.cancelled && bitmap != null) {
                    view.bitmapCache.put(url, bitmap);
                }
            }
        }
    }
}
