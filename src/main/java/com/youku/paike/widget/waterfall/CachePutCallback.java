/*
 * Bitmap callback that stores a delivered bitmap in the view's cache under its URL. The bitmap is
 * skipped when it is null or when the view's cancelled flag is set during clearing.
 */
package com.youku.paike.widget.waterfall;

import android.graphics.Bitmap;

import com.youku.paike.BitmapCallback;

final class CachePutCallback implements BitmapCallback {
    final SwitchPicImageView view;

    CachePutCallback(final SwitchPicImageView view) {
        this.view = view;
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap, String url) {
        if (!view.cancelled && bitmap != null) {
            view.bitmapCache.put(url, bitmap);
        }
    }
}
