/*
 * Receiver for a drawable loaded in the background, together with the path or URL it was requested
 * for.
 */
package com.youku.paike;

import android.graphics.drawable.Drawable;

public abstract interface DrawableCallback
{
    public abstract void onDrawableLoaded(Drawable paramDrawable, String paramString);
}
