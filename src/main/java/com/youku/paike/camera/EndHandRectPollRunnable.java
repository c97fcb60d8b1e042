package com.youku.paike.camera;

import com.youku.paike.JsonUtils;

/**
 * Polls until shootPollRunning is cleared.
 */
final class EndHandRectPollRunnable implements Runnable {
    final ActivityCamera activity;

    EndHandRectPollRunnable(ActivityCamera activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        while ((this.activity.shootPollRunning)) {
            if ((this.activity.shootHandRects != null) && (this.activity.shootHandRects.size() != 0))
                if ((this.activity.shootHandRects != null) && (this.activity.shootHandRects.size() > 0)) {
                    // Each pass with rects present posts message 200.
                    this.activity.resetPendingState();
                    this.activity.gestureHandler.sendEmptyMessage(200);
                    JsonUtils.logInfo();
                }
        }
    }
}
