package com.youku.paike.camera;

import com.youku.paike.JsonUtils;

/**
 * Polls until recordPollRunning is cleared elsewhere.
 */
final class StartHandRectPollRunnable implements Runnable {
    final ActivityCamera activity;

    StartHandRectPollRunnable(ActivityCamera activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        while ((this.activity.recordPollRunning)) {
            if ((this.activity.recordHandRects != null) && (this.activity.recordHandRects.size() != 0))
                if ((this.activity.recordHandRects != null) && (this.activity.recordHandRects.size() > 0)) {
                    // Each pass with rects present resets the timer state and posts message 100.
                    this.activity.resetTimerState();
                    this.activity.gestureHandler.sendEmptyMessage(100);
                    JsonUtils.logInfo();
                }
        }
    }
}
