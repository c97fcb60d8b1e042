package com.youku.paike.airport.offline;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class AircraftThreadStartReceiver extends BroadcastReceiver {

    AircraftThreadStartReceiver(){}

    @Override
    public final void onReceive(final Context context, final Intent intent) {
    	// Start uploadThread
        if (AircraftUploadManager.uploadThread != null && AircraftUploadManager.uploadThread.isAlive()) {
        	AircraftUploadManager.rescanRequested = true;		// It's running now. just request it to rescan DB.
        }
        else {	// Invoke uploadThread.
        	AircraftUploadManager.startUploadThread();
        }

    }
}
