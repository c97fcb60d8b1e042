/*
 * Turns hands-free shooting on or off. Turning it on starts gesture detection in the phase that
 * fits the recording state, and the first use also shows the help.
 */
package com.youku.paike.camera;

import android.view.View;

import com.youku.paike.prefs.AppPrefs;

/**
 * 隔空拍按钮点击
 */
final class RecordToggleClickListener implements View.OnClickListener {
    final ActivityCamera activity;

    RecordToggleClickListener(ActivityCamera activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        // The record button is locked for 1000 ms after each toggle.
        activity.recordButton.setEnabled(false);
        activity.recordButton.postDelayed(new EnableRecordButtonRunnable(this), 1000L);
        if (!activity.gestureMode) {  // 开启隔空拍
            activity.gestureModeConfig = true;
            // When a front camera exists (frontCameraId >= 0) and the view is idle on the back
            // camera, switchLayout is clicked first to switch to the front one.
            if ((activity.frontCameraId >= 0) && (!activity.recording) && (!activity.frontCamera))
                activity.switchLayout.performClick();
            activity.setGestureMode(true);
            ActivityCamera.startGestureThread(activity);
            // When idle, the start-phase search begins via startTimer; while recording, the
            // end-phase search begins via startPending.
            if (!activity.recording)
                ActivityCamera.startTimer(activity);
            else
                ActivityCamera.startPending(activity);
        } else {   // 关闭隔空拍
            activity.gestureModeConfig = false;
            activity.setGestureMode(false);
            activity.resetRecordingState();
            activity.scheduleGestureTipHide(-1L);
        }
        // The help shows only once; the seen flag is also stored as flag_visit_gesture_help.
        if (!activity.gestureHelpSeen) {
            ActivityCamera.showGestureHelp(activity);
            ActivityCamera.markGestureHelpSeen(activity);
            AppPrefs.setBooleanPref("flag_visit_gesture_help", Boolean.valueOf(true));
        }
    }
}
