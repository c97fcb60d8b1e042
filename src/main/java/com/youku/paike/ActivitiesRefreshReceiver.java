package com.youku.paike;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * "refresh_activities": reloads the campaign list, as a pull does.
 */
final class ActivitiesRefreshReceiver extends BroadcastReceiver {
    final Activity_Activities activity;

    ActivitiesRefreshReceiver(Activity_Activities activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The pager exists only after the first loadData.
        if (activity.getPager() != null) {
            new ActivitiesRefreshListener(activity).onPullStart();
        }
    }
}
