package com.youku.paike.airport;

/**
 * Runnable wrapper that calls startManualFly when run.
 */
final class ManualFlyRunnable implements Runnable {
    final Airport_ManualFly_Activity activity;

    ManualFlyRunnable(Airport_ManualFly_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.startManualFly();
    }
}
