/*
 * Retry button handler: settles the pull header and reloads the pager, without the hasMore check
 * the pull listener makes.
 */
package com.youku.paike;

import android.view.View;

final class RecommendRetryClickListener implements View.OnClickListener {
    final Activity_Recommend activity;

    RecommendRetryClickListener(final Activity_Recommend activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        this.activity.pullToRefreshGrid.settleHeader();
        this.activity.getPager().reload();
    }
}
