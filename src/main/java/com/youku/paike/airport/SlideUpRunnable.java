package com.youku.paike.airport;

import android.os.Message;

/**
 * Must run off the UI thread, since it sleeps 20 ms between steps. Moves topBar's top margin from
 * -TOP_BAR_HEIGHT back to 0 in steps of 4, then sets barsVisible true.
 */
final class SlideUpRunnable implements Runnable {
    final Airport_Main_Activity activity;

    SlideUpRunnable(Airport_Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        int i = Airport_Main_Activity.TOP_BAR_HEIGHT;
        while (true) {
            if (i <= 0) {
                this.activity.barsVisible = true;
                Airport_Main_Activity.clearSliding(this.activity);
                return;
            }

            // The clamp makes the last step land exactly on 0. For example, TOP_BAR_HEIGHT 10
            // sends -6, -2, 0.
            i -= 4;
            if (i < 0){
            	i = 0;
            }

            Message message = Message.obtain();
            message.what = 100;
            message.arg1 = (-i);
            this.activity.handler.sendMessage(message);
            try {
                Thread.sleep(20L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
