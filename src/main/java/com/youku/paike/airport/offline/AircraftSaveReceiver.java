package com.youku.paike.airport.offline;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.youku.paike.Youku;

final class AircraftSaveReceiver extends BroadcastReceiver {

    AircraftSaveReceiver() {}

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        AircraftDBInfo aircraft = intent.getParcelableExtra(AircraftDBInfo.EXTRA_AIRCRAFT);
        if (null == aircraft) {
            return;
        }
        
        // Add it to list and database.
        AircraftDbHelper.insert(aircraft);
        
        // Restart uploadThread
        if (AircraftUploadManager.uploadThread != null && AircraftUploadManager.uploadThread.isAlive()) {
        	AircraftUploadManager.rescanRequested = true;	// It's running now. just request it to rescan DB.
        }
        else {	// Invoke uploadThread.
        	if (Youku.isNetworkAvailable()) {
        	    AircraftUploadManager.startUploadThread();
        	}
        }
    }
}
