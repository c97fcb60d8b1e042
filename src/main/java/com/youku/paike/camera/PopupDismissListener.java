package com.youku.paike.camera;

import android.widget.PopupWindow;

/**
 * Stops the help animation and resumes detection in the phase that matches the recording state.
 */
final class PopupDismissListener implements PopupWindow.OnDismissListener {
    private final ActivityCamera activity;

    PopupDismissListener(ActivityCamera activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        activity.gestureHelpAnimation.stop();
        ActivityCamera.startGestureThread(activity);
        if (this.activity.recording)
            ActivityCamera.startPending(this.activity);
        else
            ActivityCamera.startTimer(this.activity);
    }
}
