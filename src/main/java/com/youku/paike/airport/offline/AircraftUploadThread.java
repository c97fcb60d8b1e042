/*
 * Uploads each pending aircraft record in two requests. The first creates an aircraft from uid and
 * vid and returns an aid; the second sends uid and aid. Successes, and records rejected with
 * specific error codes, are deleted from both the database and pendingList; other failures count
 * toward retryLimit. The outer loop repeats until running is cleared, reloading from the database
 * whenever rescanRequested is set.
 */
package com.youku.paike.airport.offline;

import android.text.TextUtils;

import com.youku.paike.Youku;
import com.youku.paike.util.CommonUtil;
import com.youku.paike.JsonUtils;

import org.json.JSONObject;

final class AircraftUploadThread extends Thread {

    @Override
    public final void run() {
        // Reloads here as well as in startUploadThread, so rows inserted between the two calls are
        // not missed.
        AircraftUploadManager.reloadPending();
        AircraftUploadManager.rescanRequested = false;
        AircraftUploadManager.running = true;
        
        // While records remain pending, another pass starts straight away, pausing only between
        // records.
        while (AircraftUploadManager.running) {
            if (AircraftUploadManager.pendingList.size() != 0){
                // Start for each task.
                AircraftUploadManager.pendingIterator = AircraftUploadManager.pendingList.iterator();
                while (AircraftUploadManager.pendingIterator.hasNext()) {
                    final AircraftDBInfo info = (AircraftDBInfo) AircraftUploadManager.pendingIterator.next();
                    
                    final String uid = info.uid;
                    final String vid = info.vid;
                    // A record missing vid or uid can never be sent, so it is deleted outright
                    // rather than retried.
                    if (TextUtils.isEmpty(vid) || TextUtils.isEmpty(uid)) {
                    	AircraftDbHelper.delete(info);
                    	AircraftUploadManager.pendingIterator.remove();
                        continue;
                    }
                    
                    // The code stays -1 when a request returns no JSON, so a failed request is
                    // treated as an ordinary retryable error.
                    int errorCode = -1;
                    String aid = null;
                    // create aircraft job.
                    String url = "http://api.service.example/v1/aircraft/@create";
                    String body = "uid=" + uid + "&vid=" + vid;
                    JSONObject json = CommonUtil.getJsonWithErrorBody(url, body);
                    if (json != null) {
                        errorCode = JsonUtils.getInt(json, "error");
                    }
                    if (errorCode == 0) {
                        aid = JsonUtils.getString(json, "aid");
                        // An empty aid skips the second request and falls through to the retry
                        // count, like any other failure.
                        if (!TextUtils.isEmpty(aid)) {
                            // upload aircraft job.
                            url = null;
                            errorCode = -1;
                            String airportId = "";
                            if (!TextUtils.isEmpty(airportId)) {
                                url = "http://api.service.example/v1/airport/" + airportId + "/aircraft/@throw";
                            }
                            else {
                                url = "http://api.service.example/v1/airport/0/aircraft/@throw";
                            }
                            body = "uid=" + uid + "&aid=" + aid;
                            json = CommonUtil.getJsonWithErrorBody(url, body);
                            if (json != null) {
                                errorCode = JsonUtils.getInt(json, "error");
                            }
                            if (errorCode == 0) {	// upload success!
                            	AircraftDbHelper.delete(info);	// Remove it from database.
                            	AircraftUploadManager.pendingIterator.remove();	// Remove it from job list.
                                continue;
                            } else {
                                // These codes discard the record for good; any other nonzero code
                                // leaves it for a retry.
                                if (errorCode == 40401 || errorCode == 40407 || errorCode == 40300) {
                                	AircraftDbHelper.delete(info);
                                	AircraftUploadManager.pendingIterator.remove();
                                    continue;
                                }
                            }
                        }
                    } else {
                        // Only codes 40401 and 40402 discard a record at the create step; other
                        // create failures, including -1, fall through to the retry count.
                        if (errorCode == 40401 || errorCode == 40402) {
                        	AircraftDbHelper.delete(info);
                        	AircraftUploadManager.pendingIterator.remove();
                            continue;
                        }
                    }
                    
                    // Check retry limit.
                    if (AircraftUploadManager.retryLimit > 0) {
                        info.retryCount++;
                        if (info.retryCount >= AircraftUploadManager.retryLimit) {
                        	AircraftUploadManager.pendingIterator.remove();
                        }
                    }
                    
                    try {
                        // A short pause between records; an interrupt just ends the pause early.
                        Thread.sleep(100);
                    }
                    catch (InterruptedException e) {
                    }  // Ignore.
                    
                    // Losing the network stops the whole thread rather than counting a failure for
                    // every remaining record.
                    if (!Youku.isNetworkAvailable()) {
                        // No network, exit the thread execution.
                        AircraftUploadManager.stopUploadThread();
                        break;
                    }
                }
            }
            else if (!AircraftUploadManager.rescanRequested) {
                AircraftUploadManager.stopUploadThread();
            }
            
            // Clearing the flag only after reloading lets a request that arrives during the next
            // pass trigger another reload.
            if (AircraftUploadManager.rescanRequested) {
            	AircraftUploadManager.reloadPending();
            	AircraftUploadManager.rescanRequested = false;
            }
        }
    }
}
