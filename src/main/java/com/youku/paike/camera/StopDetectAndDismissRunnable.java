package com.youku.paike.camera;

/**
 * Stops the help animation before dismissing the help popup.
 */
final class StopDetectAndDismissRunnable implements Runnable {
    final ActivityCamera activity;

    StopDetectAndDismissRunnable(ActivityCamera activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.gestureHelpAnimation.stop();
        this.activity.gestureHelpPopup.dismiss();
    }
}
