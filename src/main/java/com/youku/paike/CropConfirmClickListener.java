/*
 * Confirm button of the crop screen; cropping and result handling are left to the activity's
 * confirmCrop.
 */
package com.youku.paike;

import android.view.View;

final class CropConfirmClickListener implements View.OnClickListener {
    final Activity_Crop_Image crop;

    CropConfirmClickListener(Activity_Crop_Image crop) {
        this.crop = crop;
    }

    @Override
    public void onClick(View view) {
        crop.confirmCrop();
    }
}
