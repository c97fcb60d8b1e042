/*
 * NullableCachedDrawableTask variant that loadCachedDrawable runs on ImageLoader's pool from API
 * 11 when the disk cache has the image.
 */
package com.youku.paike;

final class CachedDrawablePooledLoader extends NullableCachedDrawableTask
{
    final ImageLoader loader3;

    CachedDrawablePooledLoader(ImageLoader paramImageLoader, String paramString, DrawableCallback paramDrawableCallback)
    {
        super(paramImageLoader, paramString, paramDrawableCallback);
        loader3 = paramImageLoader;
    }
}
