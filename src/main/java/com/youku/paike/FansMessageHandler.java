/*
 * Runs on the activity's handler and turns messages from the fans list into actions. Messages
 * 13000 and 13001 copy the user id, row position and list state onto the activity, then start
 * AddAttentionTask or CancelAttentionTask. Message 101 ends the pull-to-refresh and updates the
 * empty view.
 */
package com.youku.paike;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

final class FansMessageHandler extends Handler {

    final Activity_Fans activity;

    FansMessageHandler(Activity_Fans activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            // Sent by the add-attention click listener. The task reads uid and pageCount from the
            // activity, so they must be set before it starts.
            case 13000: {
                activity.uid = msg.getData().getString("id");
                Activity_Fans.pageCount = msg.arg1;
                activity.listState = msg.arg2;
                // hasNetwork lets only one task run at a time. A message that arrives while a task
                // runs is dropped, and the task clears the flag in onPostExecute.
                if (Activity_Fans.hasNetwork != true) {
                    Activity_Fans.hasNetwork = true;
                    // Below API 11, executeOnExecutor is unavailable. From API 11, plain execute()
                    // runs tasks serially, so the thread pool is named explicitly.
                    if (Youku.sdkVersion < 11) {
                        new AddAttentionTask(activity).execute();
                    } else {
                        new AddAttentionTask(activity).executeOnExecutor(
                                AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                }
                break;
            }
            // Sent by both cancel listeners. The fields are set the same way as for 13000.
            case 13001: {
                activity.uid = msg.getData().getString("id");
                activity.listState = msg.arg2;
                Activity_Fans.pageCount = msg.arg1;
                if (Activity_Fans.hasNetwork != true) {
                    Activity_Fans.hasNetwork = true;
                    if (Youku.sdkVersion < 11) {
                        new CancelAttentionTask(activity).execute();
                    } else {
                        new CancelAttentionTask(activity).executeOnExecutor(
                                AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                }
                break;
            }
            // Posted by FansDataCallback.onFinished after each load.
            case 101: {
                activity.refreshListView.onRefreshComplete();
                Activity_Fans.updateEmptyView(activity);
                break;
            }
        }
    }
}
