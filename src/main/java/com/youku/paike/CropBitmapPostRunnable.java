/*
 * Runs on the UI thread as the bitmap-swap step. It resamples the crop bitmap by sampleSize, shows
 * it in the image view, and centers it if unscaled. Finally it counts down the latch that the
 * waiting CropBitmapRunnable blocks on.
 */
package com.youku.paike;

import android.graphics.Bitmap;

import java.util.concurrent.CountDownLatch;

final class CropBitmapPostRunnable implements Runnable {
    final CountDownLatch latch;
    final CropBitmapRunnable task;

    CropBitmapPostRunnable(CropBitmapRunnable task, CountDownLatch latch) {
        this.task = task;
        this.latch = latch;
    }

    @Override
    public void run() {
        task.crop.bitmap = task.crop.resampleBitmap(task.sampleSize, task.crop.bitmap);
        if (Youku.sdkVersion >= 11) {
            // Layer type 1 is View.LAYER_TYPE_SOFTWARE, available only from API 11.
            task.crop.imageView.setLayerType(1, null);
        }
        task.crop.imageView.setBitmapResetBase(task.crop.bitmap);
        Bitmap oldBitmap = task.crop.bitmap;
        if (oldBitmap != task.crop.bitmap && oldBitmap != null) {
            task.crop.imageView.setBitmapResetBase(oldBitmap);
            task.crop.bitmap.recycle();
            task.crop.bitmap = oldBitmap;
        }
        if (task.crop.imageView.getScale() == 1.0f) {
            task.crop.imageView.center();
        }
        // Must stay last; the worker thread moves on to the matrix step only after this
        // count-down.
        latch.countDown();
    }
}
