/*
 * Starts fistTimer, then loops while countDownRunning and posts 203 whenever gestureHandled is
 * true; GestureDetectRunnable sets that flag in gesture state 4.
 */
package com.youku.paike.camera;

final class FistClenchEndRunnable implements Runnable {
    final ActivityCamera activity;

    FistClenchEndRunnable(ActivityCamera activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // A new timer replaces any earlier fistTimer before the loop; if it finishes first, its
        // callback posts 204 instead.
        this.activity.fistTimer = new CountdownTimer(new FistClenchEndCallback(this));
        this.activity.fistTimer.start();
        while ((this.activity.countDownRunning)) {
            if (this.activity.gestureHandled) {
                this.activity.resetCountDownState();
                this.activity.statusHandler.sendEmptyMessage(203);
            }
        }
    }
}
