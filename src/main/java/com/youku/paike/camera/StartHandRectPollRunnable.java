/*
 * Waits for the start-phase hand rect. GestureDetectRunnable fills gesturePoints in gesture state
 * 1, and once the list holds a rect this calls resetTimerState and posts 100 to statusHandler.
 */
package com.youku.paike.camera;

/**
 * Polls until timerRunning is cleared elsewhere.
 */
final class StartHandRectPollRunnable implements Runnable {
    final ActivityCamera activity;

    StartHandRectPollRunnable(ActivityCamera activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        while ((this.activity.timerRunning)) {
            if ((this.activity.gesturePoints != null) && (this.activity.gesturePoints.size() != 0))
                if ((this.activity.gesturePoints != null) && (this.activity.gesturePoints.size() > 0)) {
                    this.activity.resetTimerState();
                    this.activity.statusHandler.sendEmptyMessage(100);
                }
        }
    }
}
