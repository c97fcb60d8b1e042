/*
 * Captures the image view's current matrix, then posts CropHighlightRunnable to the UI thread,
 * which uses that matrix to place the crop box.
 */
package com.youku.paike;

import android.graphics.Matrix;

final class CropMatrixRunnable implements Runnable {
    final Activity_Crop_Image crop;
    Matrix imageMatrix;
    float scale;

    CropMatrixRunnable(Activity_Crop_Image crop) {
        this.crop = crop;
        scale = 1.0f;
    }

    @Override
    public void run() {
        imageMatrix = crop.imageView.getImageMatrix();
        scale = 1.0f / scale;
        crop.handler.post(new CropHighlightRunnable(this));
    }
}
