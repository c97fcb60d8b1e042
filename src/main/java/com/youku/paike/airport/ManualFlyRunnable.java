/*
 * Binds Airport_ManualFly_Activity.raiseAircraftBottom to one activity as a Runnable, so the call
 * can be queued and run later.
 */
package com.youku.paike.airport;

/**
 * Runnable wrapper that calls raiseAircraftBottom when run.
 */
final class ManualFlyRunnable implements Runnable {
    final Airport_ManualFly_Activity activity;

    ManualFlyRunnable(Airport_ManualFly_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Airport_ManualFly_Activity.raiseAircraftBottom(this.activity);
    }
}
