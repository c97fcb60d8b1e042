/*
 * Binds Airport_AutoFly_Activity.flyAway to one activity as a Runnable, so the call can be handed
 * on and run later.
 */
package com.youku.paike.airport;

/**
 * Runnable wrapper that calls flyAway when run.
 */
final class AutoFlyStarter implements Runnable {
    /**
     * The activity given to flyAway, fixed at construction.
     */
    final Airport_AutoFly_Activity activity;

    AutoFlyStarter(Airport_AutoFly_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Airport_AutoFly_Activity.flyAway(this.activity);
    }
}
