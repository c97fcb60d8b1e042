package com.youku.paike;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes the Tencent Weibo login page once a login has succeeded elsewhere.
 */
final class QWeiboFinishReceiver extends BroadcastReceiver {
    final ActivityQWeiboWebView activity;

    QWeiboFinishReceiver(ActivityQWeiboWebView activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        activity.finish();
    }
}
