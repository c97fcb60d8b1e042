/*
 * BitmapLoadTask variant that ImageLoader.loadBitmap starts with execute() below API 11; it adds
 * only a loader reference.
 */
package com.youku.paike;

final class BitmapLegacyTask extends BitmapLoadTask
{
    final ImageLoader loader10;

    BitmapLegacyTask(ImageLoader paramImageLoader, String paramString, BitmapCallback paramBitmapCallback)
    {
        super(paramImageLoader, paramString, paramBitmapCallback);
        loader10 = paramImageLoader;
    }
}
