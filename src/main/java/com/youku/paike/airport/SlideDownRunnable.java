package com.youku.paike.airport;

import android.os.Message;

/**
 * Must run off the UI thread, since it sleeps 20 ms between steps. Moves topBar's top margin from
 * 0 to -TOP_BAR_HEIGHT in steps of 4, then sets barsVisible false.
 */
final class SlideDownRunnable implements Runnable {
    final Airport_Main_Activity activity;

    SlideDownRunnable(Airport_Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        int i = 0;
        while (true) {
            if (i >= Airport_Main_Activity.TOP_BAR_HEIGHT) {
                this.activity.barsVisible = false;
                Airport_Main_Activity.clearSliding(this.activity);
                return;
            }

            // The clamp makes the last step land exactly on TOP_BAR_HEIGHT. For example, 10 sends
            // -4, -8, -10.
            i += 4;
            if (i > Airport_Main_Activity.TOP_BAR_HEIGHT){
            	i = Airport_Main_Activity.TOP_BAR_HEIGHT;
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
