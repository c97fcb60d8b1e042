/*
 * Receiver that, on any broadcast, reads the message remind mode preference and passes it to
 * service.setInterval; the intent's contents are never read.
 */
package com.youku.paike.pull;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.youku.paike.prefs.AppPrefs;

final class PullReceiver extends BroadcastReceiver {
    PullReceiver(PullService pullservice) {
        super();
        service = pullservice;
    }

    public final void onReceive(Context context, Intent intent) {
        int i = AppPrefs.getMessageRemindModeState();
        service.setInterval(i);
    }

    final PullService service;
}
