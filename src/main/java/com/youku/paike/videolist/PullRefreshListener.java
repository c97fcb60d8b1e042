/*
 * Runs when a pull-to-refresh starts on the fragment's list. Without network it shows a toast and
 * ends the refresh at once. Otherwise it reloads the video loader, or closes the refresh indicator
 * if a load is already running, and then broadcasts CLEAR_NUM_TIP.
 */
package com.youku.paike.videolist;

import android.content.Intent;

import com.youku.paike.Youku;
import com.youku.paike.widget.pulltorefresh.OnPullStartListener;
import com.youku.paike.x86.R;

final class PullRefreshListener implements OnPullStartListener {

    final VideoListFragment owner;

    PullRefreshListener(VideoListFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onPullStart() {
        if (!Youku.isNetworkAvailable()) {
            Youku.showToastById(R.string.none_network);
            owner.refreshListView.onRefreshComplete();
            return;
        }
        // A running load is left alone rather than restarted, and the indicator is closed at once.
        if (!owner.videoLoader.isLoading()) {
            owner.videoLoader.reload();
        } else {
            owner.refreshListView.onRefreshComplete();
        }
        owner.activity.sendBroadcast(new Intent("CLEAR_NUM_TIP")
                .putExtra("ClearNumTip", true));
    }

}
