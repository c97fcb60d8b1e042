/*
 * Handles message 101, which AppRecommendListener.onFinished sends, by hiding the list's loading
 * footer and refreshing the empty view. It runs on the looper of the thread that created it and
 * ignores other message codes.
 */
package com.youku.paike;

import android.os.Handler;
import android.os.Message;

final class RefreshHandler extends Handler {
    final Activity_More_App_Recommend activity;

    RefreshHandler(Activity_More_App_Recommend activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 101: {
                activity.refreshListView.hideLoadingFooter();
                Activity_More_App_Recommend.updateEmptyView(activity);
                break;
            }
        }
    }
}
