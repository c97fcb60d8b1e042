package com.youku.paike.camera;

import android.view.View;

import com.youku.paike.util.StatsTracker;

/**
 * 前置摄像头、后置摄像头切换
 */
final class CameraModeToggleListener implements View.OnClickListener {

    private final ActivityCamera activity;

    CameraModeToggleListener(ActivityCamera activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        // Taps are ignored while the toggle is invisible.
        if (activity.cameraModeToggle.getVisibility() != View.INVISIBLE) {
            StatsTracker.getInstance();
            StatsTracker.logCameraIconClick(this.activity);

            activity.isFrontCamera = !activity.isFrontCamera;
            // A lit flash is toggled through flashLayout before the camera UI is rebuilt.
            if (activity.flashOn) {
                // 闪光灯状态
                activity.flashLayout.performClick();
            }
            // The front camera hides the flash button. The back camera shows it only when
            // flashAvailable, otherwise visibility is left as is.
            if (activity.isFrontCamera) {
                activity.flashButton.setVisibility(View.INVISIBLE);
            } else if (activity.flashAvailable) {
                // 普通摄像头
                activity.flashButton.setVisibility(View.VISIBLE);
            }
            ActivityCamera.refreshCameraUi(activity);
        }
    }
}
