/*
 * Reloads the notification list whenever this receiver gets a broadcast. The intent's action and
 * extras are ignored, so every broadcast it is registered for triggers the same reload.
 */
package com.youku.paike;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class NotifiReceiver extends BroadcastReceiver {
    final Activity_Message_Notifi activity;

    NotifiReceiver(Activity_Message_Notifi activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Activity_Message_Notifi.refreshList(this.activity);
    }
}
