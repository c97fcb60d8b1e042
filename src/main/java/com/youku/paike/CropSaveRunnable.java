/*
 * Carries a bitmap and a target path so the activity's saveBitmapToFile can run on whichever
 * thread executes this runnable.
 */
package com.youku.paike;

import android.graphics.Bitmap;

final class CropSaveRunnable implements Runnable {
    final Activity_Crop_Image crop;
    final Bitmap bitmap;
    final String path;

    CropSaveRunnable(Activity_Crop_Image crop, Bitmap bitmap, String path) {
        this.crop = crop;
        this.bitmap = bitmap;
        this.path = path;
    }

    @Override
    public void run() {
        crop.saveBitmapToFile(bitmap, path);
    }
}
