package com.youku.paike;

import com.youku.paike.widget.pulltorefresh.OnPullStartListener;

final class RecommendRefreshListener implements OnPullStartListener {
    final Activity_Recommend activity;

    RecommendRefreshListener(final Activity_Recommend activity) {
        this.activity = activity;
    }

    @Override
    public void onPullStart() {
        // Reload runs at once. If hasMore is still true from an unfinished load, the pull is only
        // closed.
        this.activity.getPager().reload();
        if (this.activity.hasMore) {
            this.activity.pullToRefreshGrid.onRefreshComplete();
            return;
        }
        this.activity.pullToRefreshGrid.settleHeader();
        this.activity.getPager().reload();
    }
}
