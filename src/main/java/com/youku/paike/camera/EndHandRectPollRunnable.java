/*
 * Waits for the end-phase hand rect. GestureDetectRunnable fills gestureFrames in gesture state 3,
 * and once the list holds a rect this calls resetPendingState and posts 200 to statusHandler.
 */
package com.youku.paike.camera;

/**
 * Polls until pendingActive is cleared.
 */
final class EndHandRectPollRunnable implements Runnable {
    final ActivityCamera activity;

    EndHandRectPollRunnable(ActivityCamera activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        while ((this.activity.pendingActive)) {
            if ((this.activity.gestureFrames != null) && (this.activity.gestureFrames.size() != 0))
                if ((this.activity.gestureFrames != null) && (this.activity.gestureFrames.size() > 0)) {
                    this.activity.resetPendingState();
                    this.activity.statusHandler.sendEmptyMessage(200);
                }
        }
    }
}
