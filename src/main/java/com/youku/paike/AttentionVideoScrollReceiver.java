/*
 * Slides the content layout in or out on a broadcast, but only while TabMain reports tab 0 and the
 * intent has extras. An isUp of true plays slideInAnimation; false or a missing isUp, which
 * getBoolean reads as false, plays slideOutAnimation.
 */
package com.youku.paike;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class AttentionVideoScrollReceiver extends BroadcastReceiver {
    final Activity_AttentionVideo activity;

    AttentionVideoScrollReceiver(Activity_AttentionVideo activity) {
        this.activity = activity;
    }

    public final void onReceive(Context context, Intent intent) {
        if (TabMain.getCurrentTab() == 0 && intent.getExtras() != null) {
            if (intent.getExtras().getBoolean("isUp")) {
                this.activity.contentLayout.startAnimation(this.activity.slideInAnimation);
            } else {
                this.activity.contentLayout.startAnimation(this.activity.slideOutAnimation);
            }
        }
    }
}
