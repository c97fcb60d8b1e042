/*
 * CachedDrawableTask variant that loadDrawable starts with execute() below API 11 when the disk
 * cache has the image.
 */
package com.youku.paike;

final class CachedDrawableLegacyTask extends CachedDrawableTask
{
    final ImageLoader loader6;

    CachedDrawableLegacyTask(ImageLoader paramImageLoader, String paramString, DrawableCallback paramDrawableCallback)
    {
        super(paramImageLoader, paramString, paramDrawableCallback);
        loader6 = paramImageLoader;
    }
}
