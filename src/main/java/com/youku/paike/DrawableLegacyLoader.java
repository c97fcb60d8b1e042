/*
 * NullableDrawableLoadTask variant that loadCachedDrawable starts with execute() below API 11 for
 * images not on disk.
 */
package com.youku.paike;

final class DrawableLegacyLoader extends NullableDrawableLoadTask
{
    final ImageLoader loader4;

    DrawableLegacyLoader(ImageLoader paramImageLoader, String paramString, DrawableCallback paramDrawableCallback)
    {
        super(paramImageLoader, paramString, paramDrawableCallback);
        loader4 = paramImageLoader;
    }
}
