/*
 * Simulates a tap on the space screen's refresh button whenever any broadcast arrives, so a
 * broadcast refreshes the screen through the same path as a tap; the intent's contents are
 * ignored.
 */
package com.youku.paike;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class MineClickReceiver extends BroadcastReceiver {

    final Activity_Space_Mine_New activity;

    MineClickReceiver(Activity_Space_Mine_New activity) {
        this.activity = activity;
    }

    public final void onReceive(Context context, Intent intent) {
        activity.btnRefresh.performClick();
    }

}
