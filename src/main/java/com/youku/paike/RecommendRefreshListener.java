package com.youku.paike;

import com.youku.paike.widget.pulltorefresh.OnPullStartListener;

final class RecommendRefreshListener implements OnPullStartListener {
    final Activity_Recommend activity;

    RecommendRefreshListener(final Activity_Recommend activity) {
        this.activity = activity;
    }

    @Override
    public void onPullStart() {
        // While a load is still running (hasMore), the pull is only closed; otherwise the header
        // settles and the list reloads.
        if (this.activity.hasMore) {
            this.activity.pullToRefreshGrid.onRefreshComplete();
            return;
        }
        this.activity.pullToRefreshGrid.settleHeader();
        this.activity.getPager().reload();
    }
}
