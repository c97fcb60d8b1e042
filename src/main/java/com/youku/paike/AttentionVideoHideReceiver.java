/*
 * Hides loadingProgress whenever a broadcast it is registered for arrives; INVISIBLE keeps the
 * view's place in the layout, and the intent's contents are not read.
 */
package com.youku.paike;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

final class AttentionVideoHideReceiver extends BroadcastReceiver {
    final Activity_AttentionVideo activity;

    AttentionVideoHideReceiver(Activity_AttentionVideo activity) {
        this.activity = activity;
    }

    public final void onReceive(Context context, Intent intent) {
        this.activity.loadingProgress.setVisibility(View.INVISIBLE);
    }
}
