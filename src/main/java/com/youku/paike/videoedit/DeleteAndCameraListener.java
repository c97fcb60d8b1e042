/*
 * Dialog handler that deletes the recorded video and goes back to the camera screen. It carries
 * over the edit activity's camera settings (front camera, flash, filter and zoom), so recording
 * resumes with the same setup.
 */
package com.youku.paike.videoedit;

import android.content.DialogInterface;
import android.content.Intent;

import com.youku.paike.camera.ActivityCamera;
import com.youku.paike.util.CommonUtil;

import java.io.File;

final class DeleteAndCameraListener implements DialogInterface.OnClickListener {

    final ActivityVideoEdit activity;

    DeleteAndCameraListener(ActivityVideoEdit inActivity) {
        activity = inActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        CommonUtil.deleteRecursively(new File(activity.videoPath));
        // Runs after the delete, so the scanner is given the path once its file is gone.
        MediaScanner.scanFile(activity.getApplicationContext(), activity.videoPath);
        dialog.dismiss();
        Intent intent = new Intent(activity, ActivityCamera.class);
        intent.putExtra("config_front_camera", activity.frontCamera);
        intent.putExtra("config_flash_light", activity.flashLight);
        intent.putExtra("config_filter_effect", activity.filterEffect);
        intent.putExtra("config_zoom_scale", activity.zoomScale);
        // The tag extra is added only when a tag is set, so the camera screen gets no tag key at
        // all rather than a null one.
        if (activity.tag != null) {
            intent.putExtra("tag", activity.tag);
        }
        intent.putExtra("isFromAeroplane", activity.isFromAeroplane);
        activity.startActivity(intent);
        activity.finish();
        // Called after finish, once the camera screen has already been started.
        ActivityVideoEdit.deactivate(activity);
    }

}
