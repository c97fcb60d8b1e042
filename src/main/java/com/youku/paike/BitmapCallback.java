/*
 * Receiver for a bitmap loaded in the background, together with the path or URL it was requested
 * for.
 */
package com.youku.paike;

import android.graphics.Bitmap;

public abstract interface BitmapCallback
{
    public abstract void onBitmapLoaded(Bitmap paramBitmap, String paramString);
}
