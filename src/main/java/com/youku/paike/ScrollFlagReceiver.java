/*
 * Broadcast receiver for the sort screen. It returns at once unless tab index 1 is current, then
 * reads the "isUp" boolean from the extras when they are present.
 */
package com.youku.paike;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ScrollFlagReceiver extends BroadcastReceiver {
    final Activity_WaterFall_Sort sort;

    ScrollFlagReceiver(Activity_WaterFall_Sort activityWaterfallSort) {
        sort = activityWaterfallSort;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (TabMain.getCurrentTab() != 1) {
            return;
        }
        // getExtras returns null for an intent without extras, so the flag is read only after this
        // check.
        if (intent.getExtras() != null) {
            boolean flag = intent.getExtras().getBoolean("isUp");
        }
    }
}
