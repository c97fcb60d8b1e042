/*
 * Binds the start of aircraftAnimation2 on aircraftLoading2 to one activity as a Runnable, so it
 * can be scheduled to run later.
 */
package com.youku.paike.airport;

/**
 * Starts aircraftAnimation2 on aircraftLoading2 when run.
 */
final class ShowPanelRunnable implements Runnable {
    final Airport_Main_Activity activity;

    ShowPanelRunnable(Airport_Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.aircraftLoading2.startAnimation(this.activity.aircraftAnimation2);
    }
}
