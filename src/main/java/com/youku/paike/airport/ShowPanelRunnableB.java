/*
 * Binds the start of aircraft3RepeatAnimation on aircraftLoading3 to one activity as a Runnable,
 * so it can be scheduled to run later.
 */
package com.youku.paike.airport;

/**
 * Starts aircraft3RepeatAnimation on aircraftLoading3 when run.
 */
final class ShowPanelRunnableB implements Runnable {
    final Airport_Main_Activity activity;

    ShowPanelRunnableB(Airport_Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.aircraftLoading3.startAnimation(this.activity.aircraft3RepeatAnimation);
    }
}
