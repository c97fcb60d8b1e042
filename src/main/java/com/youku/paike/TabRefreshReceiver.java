package com.youku.paike;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class TabRefreshReceiver extends BroadcastReceiver {
    final Activity_WaterFall_Sort sort;

    TabRefreshReceiver(Activity_WaterFall_Sort activityWaterfallSort) {
        sort = activityWaterfallSort;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Acts only while tab index 1 is current. refresh must run before the pull view
        // starts refreshing.
        if (TabMain.getCurrentTab() == 1) {
            sort.refresh();
            sort.pullToRefreshView.settleHeader();
        }
    }
}
