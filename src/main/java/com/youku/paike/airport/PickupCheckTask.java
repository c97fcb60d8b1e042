/*
 * Starts a pickup attempt for the stored uid. If the network is down or uid is empty,
 * PickupResultCallback gets an immediate failure. Otherwise an AircraftInfoTask is started, and it
 * reports to the same callback with the same request time.
 */
package com.youku.paike.airport;

import android.text.TextUtils;

import com.youku.paike.Youku;
import com.youku.paike.prefs.AppPrefs;

/**
 * Starts a pickup request stamped with the current time. timestamp lets PickupResultCallback
 * drop results that belong to older taps.
 */
final class PickupCheckTask implements Runnable {
    final Airport_Main_Activity activity;

    PickupCheckTask(Airport_Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The stamp is set before any check, so even an immediate failure carries the current time
        // and passes the callback's freshness test.
        this.activity.timestamp = System.currentTimeMillis();
        String uid = AppPrefs.getStringPref("uid");
        // vid stays null; in this code it is only logged.
        String vid = null;
        AircraftInfoCallback callback = new PickupResultCallback(this);
        long requestTime = this.activity.timestamp;

        AirportUtil.log("pick uid = " + uid + " , vid = " + vid);
        if (!Youku.isNetworkAvailable()) {
            callback.onResult(false, null, requestTime);
            return;
        }
        if (TextUtils.isEmpty(uid)) {
            callback.onResult(false, null, requestTime);
            return;
        }
        new AircraftInfoTask(callback, requestTime, uid).execute(new Void[0]);
    }
}
