/*
 * NullableCachedDrawableTask variant that loadCachedDrawable starts with execute() below API 11
 * when the disk cache has the image.
 */
package com.youku.paike;

final class CachedDrawableLegacyLoader extends NullableCachedDrawableTask
{
    final ImageLoader loader2;

    CachedDrawableLegacyLoader(ImageLoader paramImageLoader, String paramString, DrawableCallback paramDrawableCallback)
    {
        super(paramImageLoader, paramString, paramDrawableCallback);
        loader2 = paramImageLoader;
    }
}
