package com.youku.paike.camera;

/**
 * Stops the timer before dismissing. popupWindow must be set here.
 */
final class StopDetectAndDismissRunnable implements Runnable {
    final ActivityCamera activity;

    StopDetectAndDismissRunnable(ActivityCamera activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.detectTimer.stop();
        this.activity.popupWindow.dismiss();
    }
}
