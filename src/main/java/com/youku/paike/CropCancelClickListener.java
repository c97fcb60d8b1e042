/*
 * Cancel button: finishes the crop screen with result code 0 (Activity.RESULT_CANCELED) and
 * returns no data.
 */
package com.youku.paike;

import android.view.View;

final class CropCancelClickListener implements View.OnClickListener {
    final Activity_Crop_Image crop;

    CropCancelClickListener(Activity_Crop_Image crop) {
        this.crop = crop;
    }

    @Override
    public void onClick(View view) {
        crop.setResult(0);
        crop.finish();
    }
}
