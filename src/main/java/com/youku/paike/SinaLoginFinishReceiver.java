/*
 * Receiver that finishes its Activity_Login_Sina on every broadcast delivered to it; the action it
 * answers to depends on the filter it is registered with.
 */
package com.youku.paike;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class SinaLoginFinishReceiver extends BroadcastReceiver {
    final Activity_Login_Sina activity;

    SinaLoginFinishReceiver(Activity_Login_Sina activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        activity.finish();
    }
}
