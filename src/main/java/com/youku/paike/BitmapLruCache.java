/*
 * LruCache type for ImageLoader's memory cache, where capacity and each entry's weight are both
 * counted in bytes of pixel data.
 */
package com.youku.paike;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

final class BitmapLruCache extends LruCache
{
    final ImageLoader loader;

    BitmapLruCache(ImageLoader paramImageLoader, int paramInt)
    {
        super(paramInt);
        loader = paramImageLoader;
    }

    // size of an entry in bytes
    @Override
    protected final int sizeOf(Object paramKey, Object paramObject)
    {
        Bitmap localBitmap = (Bitmap)paramObject;
        // For example, a 100x50 ARGB_8888 bitmap has 400 row bytes, so it weighs 20000.
        return localBitmap.getRowBytes() * localBitmap.getHeight();
    }
}
