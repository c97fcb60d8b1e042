/*
 * Broadcast receiver that makes the settings screen refresh its login state on each broadcast it
 * gets; the intent's contents are not read.
 */
package com.youku.paike;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class MoreRefreshReceiver extends BroadcastReceiver {

    final Activity_More activity;

    MoreRefreshReceiver(Activity_More activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        activity.refreshLoginState();
    }

}
