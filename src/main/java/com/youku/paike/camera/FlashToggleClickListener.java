/*
 * Toggles the back-camera torch. It reads the camera's current flash mode and writes the opposite
 * one; on success it stores the new flashOn and swaps the flash button drawable.
 */
package com.youku.paike.camera;

import android.hardware.Camera;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.youku.paike.util.StatsTracker;
import com.youku.paike.x86.R;

final class FlashToggleClickListener implements View.OnClickListener {
    private final ActivityCamera activity;

    FlashToggleClickListener(ActivityCamera activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        // Goes ahead unless all of these hold together: galaxyNexus is set, the back camera is in
        // use, and zoomSeekBar is present and disabled.
        if ((false == activity.galaxyNexus)||(activity.frontCamera)||(null==activity.zoomSeekBar)||(activity.zoomSeekBar.isEnabled())) {
            StatsTracker.getInstance();
            MobclickAgent.onEvent(activity, "CameraPage", "闪光灯点击数");
            if (activity.camera != null) {
                // The new state is worked out up front but stored only after setParameters
                // succeeds, so a failure leaves flashOn as it was.
                boolean flashState = !activity.flashOn;
                try {
                    final Camera.Parameters cameraParams = activity.camera.getParameters();
                    String flashMode = "off";
                    // The mode follows the camera, not flashOn: torch becomes off, and any other
                    // mode, null included, becomes torch.
                    if (!"torch".equals(cameraParams.getFlashMode())) {
                        flashMode = "torch";
                    }
                    cameraParams.setFlashMode(flashMode);
                    activity.camera.setParameters(cameraParams);
                    activity.flashOn = flashState;
                    int flashButtonRes = R.drawable.btn_flash;
                    if (activity.flashOn) {
                        flashButtonRes = R.drawable.btn_flash_open;
                    }
                    activity.flashButton.setBackgroundResource(flashButtonRes);
                    activity.flashLayout.invalidate();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }
}
