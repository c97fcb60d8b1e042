/*
 * Handles message 101, which RecommendLoadCallback.onFinished sends after each load. It clears
 * hasMore so pull-to-refresh reloads again, then updates the no-data tip.
 */
package com.youku.paike;

import android.os.Handler;
import android.os.Message;

final class RecommendHandler extends Handler {
    final Activity_Recommend activity;

    RecommendHandler(final Activity_Recommend activity) {
        this.activity = activity;
    }

    public void handleMessage(final Message msg) {
        switch (msg.what) {
            case 101:
                this.activity.hasMore = false;
                Activity_Recommend.updateNoFetchDataTip(this.activity);
                break;
        }
    }
}
