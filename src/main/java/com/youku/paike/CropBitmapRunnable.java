/*
 * Posts the bitmap update to the UI thread, blocks the current thread until that update has run,
 * and then runs the activity's matrix task on this thread.
 */
package com.youku.paike;

import java.util.concurrent.CountDownLatch;

final class CropBitmapRunnable implements Runnable {
    final Activity_Crop_Image crop;
    final int sampleSize;

    CropBitmapRunnable(Activity_Crop_Image crop, int sampleSize) {
        this.crop = crop;
        this.sampleSize = sampleSize;
    }

    @Override
    public void run() {
        // Waits until the bitmap has been set on the UI thread
        CountDownLatch latch = new CountDownLatch(1);
        crop.handler.post(new CropBitmapPostRunnable(this, latch));
        try {
            latch.await();
            crop.matrixTask.run();
        } catch (InterruptedException e) {
            // An interrupt while waiting is rethrown unchecked, so the matrix task is skipped.
            throw new RuntimeException(e);
        }
    }
}
