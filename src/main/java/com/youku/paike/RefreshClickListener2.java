/*
 * Click handler for the refresh control that stops playback, then either reports no network or
 * reloads the video details. Offline, it shows the no-network text, hides the bottom part and
 * error text, and ends the pull-refresh animation. Online, it starts a VideoInfoTask that reports
 * to dataHandler, but only when no load is pending, videoDetail is not loading and commentList is
 * not flagged.
 */
package com.youku.paike;

import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;

import com.youku.paike.util.CommonUtil;
import com.youku.paike.x86.R;

final class RefreshClickListener2 implements View.OnClickListener {
	
	final Activity_VideoInfo activity;
	
	RefreshClickListener2(Activity_VideoInfo activity) {
		this.activity = activity;
	}

    public final void onClick(View v) {
        activity.videoView.stopPlayback();
        if (!CommonUtil.isConnected()) {
        	Youku.showTips(activity.getString(R.string.none_network));
        	activity.errorInfoText.setVisibility(View.GONE);
        	activity.noNetworkText.setVisibility(View.VISIBLE);
        	activity.bottomPart.setVisibility(View.GONE);
        	activity.pullRefreshList.onRefreshComplete();
            return;
        }
        // hasPendingLoad stays true until a result case in VideoInfoHandler2 clears it, so
        // repeated taps in the meantime start no second task.
        if (!activity.hasPendingLoad && !activity.videoDetail.isLoading && !activity.commentList.flagged) {
        	activity.hasPendingLoad = true;
        	// The old refCount is kept in pendingCount and then zeroed before the reload begins.
        	activity.pendingCount = activity.commentList.refCount;
        	
        	activity.commentList.refCount = 0;
        	activity.detailLoadTask = new VideoInfoTask(activity.videoDetail, activity.videoId);

            // executeOnExecutor only exists from API level 11. From that level on, the thread pool
            // lets this task run beside other AsyncTasks instead of waiting in the serial default
            // queue.
            if (Youku.sdkVersion < 11)
            	activity.detailLoadTask.execute(new Handler[] { activity.dataHandler });
            else
            	activity.detailLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Handler[] { activity.dataHandler });
        	activity.errorInfoText.setVisibility(View.GONE);
        	activity.noNetworkText.setVisibility(View.GONE);
        	activity.pullRefreshList.settleHeader();
        }
    }
}
