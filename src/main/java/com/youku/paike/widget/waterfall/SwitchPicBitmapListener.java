package com.youku.paike.widget.waterfall;

import android.graphics.Bitmap;

/**
 * onBitmapSwitched may receive null for a URL whose bitmap is not loaded yet.
 */
public interface SwitchPicBitmapListener {
    public void onBitmapSwitched(Bitmap bitmap);

    public void onSwitchFinished();
}
