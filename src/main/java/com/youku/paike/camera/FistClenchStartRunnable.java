/*
 * Starts gestureTimer, then loops while gestureRunning and posts 103 whenever gesturePending is
 * true; GestureDetectRunnable sets that flag in gesture state 2.
 */
package com.youku.paike.camera;

final class FistClenchStartRunnable implements Runnable {
    final ActivityCamera activity;

    FistClenchStartRunnable(ActivityCamera activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // A fresh timer replaces gestureTimer; if it finishes first, its callback posts 104.
        this.activity.gestureTimer = new CountdownTimer(new FistClenchStartCallback(this));
        this.activity.gestureTimer.start();
        while ((this.activity.gestureRunning)) {
            if (this.activity.gesturePending) {
                this.activity.resetGestureState();
                this.activity.statusHandler.sendEmptyMessage(103);
            }
        }
    }
}
