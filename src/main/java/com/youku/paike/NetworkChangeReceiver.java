/*
 * On each broadcast it receives, reloads the profile through ProfileLoadTask. This happens only on
 * the user's own space, with a connection, while logged in.
 */
package com.youku.paike;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

final class NetworkChangeReceiver extends BroadcastReceiver {

    final Activity_Space_Mine_New activity;
    
    NetworkChangeReceiver(Activity_Space_Mine_New activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onReceive(Context context, Intent intent) {
        if (activity.isMine && Youku.isConnected && AppConfig.getLoggedIn()) {
            // Below version 11 plain execute is used. From 11 on, executeOnExecutor with
            // THREAD_POOL_EXECUTOR runs the task in parallel instead of queueing it on AsyncTask's
            // default serial executor.
            if (Youku.sdkVersion < 11) {
                new ProfileLoadTask(activity, true).execute(new Void[0]);
            } else {
                new ProfileLoadTask(activity, true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            }
        }
    }
    
}
