/*
 * VideoOrNetworkDrawableTask variant that loadDrawable runs on ImageLoader's pool from API 11 for
 * images not on disk.
 */
package com.youku.paike;

final class DrawablePooledTask extends VideoOrNetworkDrawableTask
{
    final ImageLoader loader9;

    DrawablePooledTask(ImageLoader paramImageLoader, String paramString, DrawableCallback paramDrawableCallback)
    {
        super(paramImageLoader, paramString, paramDrawableCallback);
        loader9 = paramImageLoader;
    }
}
