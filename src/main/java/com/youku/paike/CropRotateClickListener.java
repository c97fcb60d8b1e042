/*
 * Rotate button of the crop screen; the rotation itself is done by the activity's rotateImage.
 */
package com.youku.paike;

import android.view.View;

final class CropRotateClickListener implements View.OnClickListener {
    final Activity_Crop_Image crop;

    CropRotateClickListener(Activity_Crop_Image crop) {
        this.crop = crop;
    }

    @Override
    public void onClick(View view) {
        crop.rotateImage();
    }
}
