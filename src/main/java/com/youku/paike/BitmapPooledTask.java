/*
 * BitmapLoadTask variant that loadBitmap runs on ImageLoader's thread pool from API 11 onward; it
 * adds only a loader reference.
 */
package com.youku.paike;

final class BitmapPooledTask extends BitmapLoadTask
{
    final ImageLoader loader11;

    BitmapPooledTask(ImageLoader paramImageLoader, String paramString, BitmapCallback paramBitmapCallback)
    {
        super(paramImageLoader, paramString, paramBitmapCallback);
        loader11 = paramImageLoader;
    }
}
