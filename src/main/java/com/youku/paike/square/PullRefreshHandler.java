/*
 * Starts a refresh when the user pulls the square's scroll view. When online it settles the header
 * and posts a PullRefreshRunnable on uiHandler 200 ms later, which checks the network again before
 * loading.
 */
package com.youku.paike.square;

import com.youku.paike.Youku;
import com.youku.paike.util.CommonUtil;
import com.youku.paike.widget.pulltorefresh.OnPullStartListener;
import com.youku.paike.x86.R;

final class PullRefreshHandler implements OnPullStartListener {

    final Activity_Block_Square activity;

    PullRefreshHandler(Activity_Block_Square activity) {
        this.activity = activity;
    }

    @Override
    public final void onPullStart() {
        // When isConnected() is false, the pull is cancelled with a tip and no load is posted.
        if (!CommonUtil.isConnected()) {
            Youku.showTips(this.activity.getString(R.string.none_network));
            this.activity.pullRefreshScrollView.scheduleReset();
            return;
        }
        // Posting through uiHandler makes the load start on the UI thread after the delay.
        this.activity.pullRefreshScrollView.settleHeader();
        this.activity.uiHandler.postDelayed(new PullRefreshRunnable(this), 200L);
    }
}
