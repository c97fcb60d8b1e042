/*
 * Reloads the mention page whenever this receiver gets a broadcast, without reading the intent or
 * its extras.
 */
package com.youku.paike;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ReloadReceiver extends BroadcastReceiver {
    final Activity_Message_At activity;

    ReloadReceiver(Activity_Message_At activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Activity_Message_At.refresh(this.activity);
    }
}
