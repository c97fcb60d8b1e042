/*
 * Broadcast receiver that closes its Activity_Login on every broadcast it receives, ignoring the
 * intent's action and extras; which broadcasts arrive depends on the filter it is registered with.
 */
package com.youku.paike;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class FinishReceiver extends BroadcastReceiver {
    final Activity_Login activity;

    FinishReceiver(Activity_Login activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        activity.finish();
    }
}
