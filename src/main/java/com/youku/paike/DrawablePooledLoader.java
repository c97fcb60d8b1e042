/*
 * NullableDrawableLoadTask variant that loadCachedDrawable runs on ImageLoader's pool from API 11
 * for images not on disk.
 */
package com.youku.paike;

final class DrawablePooledLoader extends NullableDrawableLoadTask
{
    final ImageLoader loader5;

    DrawablePooledLoader(ImageLoader paramImageLoader, String paramString, DrawableCallback paramDrawableCallback)
    {
        super(paramImageLoader, paramString, paramDrawableCallback);
        loader5 = paramImageLoader;
    }
}
