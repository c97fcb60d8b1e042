/*
 * Refreshes the space screen. It starts a background profile or user-info load and, at the same
 * time, loads or reloads the list pager. The path depends on whether the space is the user's own.
 */
package com.youku.paike;

import android.os.AsyncTask;
import android.view.View;

import com.youku.paike.x86.R;

final class MineFooterClickListener implements View.OnClickListener {

    final Activity_Space_Mine_New activity;

    MineFooterClickListener(Activity_Space_Mine_New activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        if (activity.isMine) {
            // On the user's own space with a connection but no login, nothing is loaded and the
            // pull-to-refresh is not completed here.
            if (Youku.isConnected) {
                if (AppConfig.getLoggedIn()) {
                    // executeOnExecutor first appeared in API 11. From API 11 on, the task runs on
                    // the thread pool so that other AsyncTasks do not hold it up.
                    if (Youku.sdkVersion < 11) {
                        new ProfileLoadTask(activity, true).execute(new Void[0]);
                    } else {
                        new ProfileLoadTask(activity, true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                    }
                    // The first refresh has no pager yet, so it does a full loadData. Later
                    // refreshes reload the pager they already have.
                    if(activity.getPager() == null){
                        activity.loadData();
                    }else{
                        activity.getPager().reload();
                    }
                }
            } else {
                // Without a network the pull indicator has to be closed here, because no task will
                // finish the refresh.
                Youku.showToastById(R.string.none_network);
                activity.pullListView.onRefreshComplete();
            }
        } else {
            // While userInfo reports pending, the click is ignored completely, which stops a
            // second user-info load from stacking on the first.
            if (!activity.userInfo.isPending()) {
                if (Youku.isConnected) {
                    if (Youku.sdkVersion < 11) {
                        new UserInfoLoadTask(activity, true).execute(new Void[0]);
                    } else {
                        new UserInfoLoadTask(activity, true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                    }
                    if(activity.getPager() == null){
                        activity.loadData();
                    }else{
                        activity.getPager().reload();
                    }
                    // The adapter is told to redraw right away. The tasks started above have not
                    // finished yet at this point.
                    activity.getAdapter().notifyDataSetChanged();
                } else {
                    Youku.showToastById(R.string.none_network);
                    activity.pullListView.onRefreshComplete();
                }
            }
        }
    }
}
