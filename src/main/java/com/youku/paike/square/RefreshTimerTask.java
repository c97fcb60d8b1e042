/*
 * Runs on the Timer thread, so it only sends message 2004 to uiHandler and leaves the work to the
 * handler's thread.
 */
package com.youku.paike.square;

import java.util.TimerTask;

final class RefreshTimerTask extends TimerTask {

    final Activity_Block_Square activity;

    RefreshTimerTask(Activity_Block_Square activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.uiHandler.sendEmptyMessage(2004);
    }
}
