/*
 * Reacts to a broadcast on the waterfall sort screen. A pending refresh or showable items trigger
 * a full refresh; otherwise the waterfall manager's buffering flag is toggled.
 */
package com.youku.paike;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ConnectivityReceiver extends BroadcastReceiver {
    final Activity_WaterFall_Sort sort;

    ConnectivityReceiver(Activity_WaterFall_Sort activityWaterfallSort) {
        sort = activityWaterfallSort;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (sort.pendingRefresh || sort.canShowItems) {
            sort.waterfallManager.setBuffering(false);
            sort.refresh();
        } else if (sort.waterfallManager.isBuffering()) {
            sort.waterfallManager.setBuffering(false);
        } else {
            sort.waterfallManager.setBuffering(true);
        }
    }
}
