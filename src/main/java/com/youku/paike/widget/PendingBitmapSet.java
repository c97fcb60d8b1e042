package com.youku.paike.widget;

import com.youku.paike.ImageRotator;

/**
 * Sets a bitmap that arrived before the view was laid out; run from onLayout.
 */
final class PendingBitmapSet implements Runnable {
    final ImageViewTouchBase view;
    final ImageRotator bitmap;
    final boolean resetSupp;

    PendingBitmapSet(ImageViewTouchBase view, ImageRotator bitmap, boolean resetSupp) {
        this.view = view;
        this.bitmap = bitmap;
        this.resetSupp = resetSupp;
    }

    @Override
    public void run() {
        view.setRotatedBitmap(bitmap, resetSupp);
    }
}
