/*
 * Reloads the attention-video activity's data on any broadcast this receiver is registered for;
 * the intent's contents are ignored.
 */
package com.youku.paike;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class AttentionVideoReceiver extends BroadcastReceiver {
    final Activity_AttentionVideo activity;

    AttentionVideoReceiver(Activity_AttentionVideo activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.refreshData();
    }
}
