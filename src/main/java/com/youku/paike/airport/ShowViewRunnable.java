/*
 * Makes the manual-fly screen's promptLayout visible when run, so showing the prompt can be
 * deferred by whatever schedules it.
 */
package com.youku.paike.airport;

import android.view.View;

final class ShowViewRunnable implements Runnable {
    final Airport_ManualFly_Activity activity;

    ShowViewRunnable(Airport_ManualFly_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // 0 = View.VISIBLE
        this.activity.promptLayout.setVisibility(View.VISIBLE);
    }
}
