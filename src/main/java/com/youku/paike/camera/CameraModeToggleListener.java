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
        if (activity.switchCameraIcon.getVisibility() != View.INVISIBLE) {
            StatsTracker.getInstance();
            StatsTracker.logCameraIconClick(this.activity);

            activity.frontCamera = !activity.frontCamera;
            // A lit flash is toggled through flashLayout before the camera UI is rebuilt.
            if (activity.flashOn) {
                // 闪光灯状态
                activity.flashLayout.performClick();
            }
            // The front camera hides the flash button. The back camera shows it only when
            // hasFlash, otherwise visibility is left as is.
            if (activity.frontCamera) {
                activity.flashButton.setVisibility(View.INVISIBLE);
            } else if (activity.hasFlash) {
                // 普通摄像头
                activity.flashButton.setVisibility(View.VISIBLE);
            }
            ActivityCamera.switchCamera(activity);
        }
    }
}
