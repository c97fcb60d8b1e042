/*
 * CachedDrawableTask variant that loadDrawable runs on ImageLoader's pool from API 11 when the
 * disk cache has the image.
 */
package com.youku.paike;

final class CachedDrawablePooledTask extends CachedDrawableTask
{
    final ImageLoader loader7;

    CachedDrawablePooledTask(ImageLoader paramImageLoader, String paramString, DrawableCallback paramDrawableCallback)
    {
        super(paramImageLoader, paramString, paramDrawableCallback);
        loader7 = paramImageLoader;
    }
}
