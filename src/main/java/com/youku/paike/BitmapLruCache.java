package com.youku.paike;

import android.graphics.Bitmap;
import android.support.v4.c.c;

final class BitmapLruCache extends c
{
    final ImageLoader loader;

    BitmapLruCache(ImageLoader paramImageLoader, int paramInt)
    {
        super(paramInt);
        loader = paramImageLoader;
    }

    // size of an entry in bytes
    @Override
    protected final int b(Object paramObject)
    {
        // For example, a 100x100 ARGB_8888 bitmap gives 400 row bytes * 100 = 40000.
        Bitmap localBitmap = (Bitmap)paramObject;
        return localBitmap.getRowBytes() * localBitmap.getHeight();
    }
}
