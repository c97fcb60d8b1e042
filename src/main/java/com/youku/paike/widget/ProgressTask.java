/*
 * Timer task that, on each run, posts message 990 to the owning view's handler, so the progress
 * refresh runs on the handler's thread rather than the timer thread.
 */
package com.youku.paike.widget;

import android.os.Message;

import java.util.TimerTask;

final class ProgressTask extends TimerTask {
    final FUVideoView videoView;

    ProgressTask(FUVideoView view) {
        this.videoView = view;
    }

    @Override
    public final void run() {
        // ask the handler to refresh the progress
        Message message = new Message();
        message.what = 990;
        this.videoView.handler.sendMessage(message);
    }
}
