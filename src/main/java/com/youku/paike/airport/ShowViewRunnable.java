package com.youku.paike.airport;

final class ShowViewRunnable implements Runnable {
    final Airport_ManualFly_Activity activity;

    ShowViewRunnable(Airport_ManualFly_Activity activity) {
        this.activity = activity;
    }

    /**
     * Makes promptLayout visible when run.
     */
    @Override
    public final void run() {
        // 0 = View.VISIBLE
        this.activity.promptLayout.setVisibility(0);
    }
}
