/*
 * VideoOrNetworkDrawableTask variant that loadDrawable starts with execute() below API 11 for
 * images not on disk.
 */
package com.youku.paike;

final class DrawableLegacyTask extends VideoOrNetworkDrawableTask
{
    final ImageLoader loader8;

    DrawableLegacyTask(ImageLoader paramImageLoader, String paramString, DrawableCallback paramDrawableCallback)
    {
        super(paramImageLoader, paramString, paramDrawableCallback);
        loader8 = paramImageLoader;
    }
}
