package com.youku.paike.camera;

import android.widget.PopupWindow;

/**
 * Stops detectTimer and resumes detection in the phase that matches the recording state.
 */
final class PopupDismissListener implements PopupWindow.OnDismissListener {
    private final ActivityCamera activity;

    PopupDismissListener(ActivityCamera activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        activity.detectTimer.stop();
        ActivityCamera.updateGestureUi(activity);
        if (this.activity.isRecording)
            ActivityCamera.restartShootGesture(this.activity);
        else
            ActivityCamera.restartRecordGesture(this.activity);
    }
}
