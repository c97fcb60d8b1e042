/*
 * Dialog handler that returns to the camera screen without touching the recorded file. It hands
 * over the activity's camera settings, the tag when one is set, and the isFromAeroplane flag.
 */
package com.youku.paike.videoedit;

import android.content.DialogInterface;
import android.content.Intent;

import com.youku.paike.camera.ActivityCamera;

final class ReturnToCameraListener implements DialogInterface.OnClickListener {

    final ActivityVideoEdit activity;

    ReturnToCameraListener(ActivityVideoEdit inActivity) {
        activity = inActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity, ActivityCamera.class);
        intent.putExtra("config_front_camera", activity.frontCamera);
        intent.putExtra("config_flash_light", activity.flashLight);
        intent.putExtra("config_filter_effect", activity.filterEffect);
        intent.putExtra("config_zoom_scale", activity.zoomScale);
        if (activity.tag != null) {
            intent.putExtra("tag", activity.tag);
        }
        intent.putExtra("isFromAeroplane", activity.isFromAeroplane);
        // The camera screen is started before this activity finishes and is deactivated.
        activity.startActivity(intent);
        activity.finish();
        ActivityVideoEdit.deactivate(activity);
    }

}
