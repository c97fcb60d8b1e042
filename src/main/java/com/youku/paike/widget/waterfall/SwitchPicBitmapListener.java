package com.youku.paike.widget.waterfall;

import android.graphics.Bitmap;

/**
 * onBitmapLoaded may receive null for a URL whose bitmap is not loaded yet. onLoadFailed comes when
 * the finger is lifted after switching: the normal image goes back.
 */
public interface SwitchPicBitmapListener {
    public void onBitmapLoaded(Bitmap bitmap);

    public void onLoadFailed();
}
