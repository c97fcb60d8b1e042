package com.youku.paike.airport;

import android.os.Message;

/**
 * Must run off the UI thread, since it sleeps 20 ms between steps. Moves topBar's top margin from
 * 0 to -ICON_SIZE in steps of 4, then sets toggleState false.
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
            if (i >= Airport_Main_Activity.ICON_SIZE) {
                this.activity.toggleState = false;
                this.activity.onSlideFinished();
                return;
            }

            // The clamp makes the last step land exactly on ICON_SIZE. For example, 10 sends -4,
            // -8, -10.
            i += 4;
            if (i > Airport_Main_Activity.ICON_SIZE){
            	i = Airport_Main_Activity.ICON_SIZE;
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
