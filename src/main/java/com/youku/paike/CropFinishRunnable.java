package com.youku.paike;

import android.content.Intent;

/**
 * Ends the crop screen on the UI thread: RESULT_OK with the saved image, or RESULT_CANCELED when
 * nothing was saved.
 */
final class CropFinishRunnable implements Runnable {
    final Activity_Crop_Image crop;
    final Intent data;

    CropFinishRunnable(Activity_Crop_Image crop, Intent data) {
        this.crop = crop;
        this.data = data;
    }

    @Override
    public void run() {
        if (data != null) {
            crop.setResult(-1, data);
        } else {
            crop.setResult(0);
        }
        crop.finish();
    }
}
