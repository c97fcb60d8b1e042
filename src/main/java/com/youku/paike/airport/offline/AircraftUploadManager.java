/*
 * Holds the shared static state and entry points for uploading offline aircraft records.
 * startUploadThread loads pending rows from AircraftDbHelper and starts a daemon
 * AircraftUploadThread only if no upload thread is alive and rows exist. That thread reads
 * pendingList, running and rescanRequested; the receivers and stopUploadThread set these flags to
 * ask it to reload or to finish.
 */
package com.youku.paike.airport.offline;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

import com.youku.paike.Youku;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 离线飞机管理类
 * 
 */
public final class AircraftUploadManager {
    
    private static BroadcastReceiver uploadReceiver;
    private static BroadcastReceiver threadStartReceiver;
    
    /**
     * Number of failed attempts after which a record is dropped from pendingList. It stays in the
     * database and returns on the next reload. Zero or less disables the limit.
     */
    public static int retryLimit = 2;
	
    static volatile boolean running = false;
    static List pendingList = new ArrayList();
    static Thread uploadThread;
    static volatile boolean rescanRequested = false;
    static Iterator pendingIterator;
    
    public static void reloadPending() {
        pendingList = AircraftDbHelper.loadAll();
    }

    public static void startUploadThread() {
        if (uploadThread == null || !uploadThread.isAlive()) {
        	pendingList = AircraftDbHelper.loadAll();
        	if (pendingList.size() == 0) {
        		return;
        	}
        	
        	uploadThread = new AircraftUploadThread();
            uploadThread.setDaemon(true);
        	uploadThread.start();
        }
    }
    
    public static void stopUploadThread() {
        if (uploadThread != null && uploadThread.isAlive()) {
        	// This is only a request: the thread sees it at the top of its outer loop, after it
        	// finishes or breaks out of the current pass.
        	running = false;
        }
    }
    
    public static void registerUploadReceiver() {
        
        // The null check keeps a second call from registering the receiver again; the one receiver
        // handles both actions.
        if (uploadReceiver == null) {
            uploadReceiver = new AircraftSaveReceiver();
            IntentFilter filter = new IntentFilter("UPLOAD_FINISH_ON_AEROPLANE");
            Youku.appContext.registerReceiver(uploadReceiver, filter);
            
            filter = new IntentFilter("MY_VIDEO_ON_AEROPLANE");
            Youku.appContext.registerReceiver(uploadReceiver, filter);
        }
    }

    public static void registerThreadStartReceiver() {
        if (threadStartReceiver == null) {
            threadStartReceiver = new AircraftThreadStartReceiver();
            IntentFilter filter = new IntentFilter("AIRCRAFT_OFFLINE_THREAD_START");
            Youku.appContext.registerReceiver(threadStartReceiver, filter);
        }
    }
    
}
