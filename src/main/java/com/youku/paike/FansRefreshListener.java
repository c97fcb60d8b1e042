/*
 * Starts a reload of the fans list when the user pulls to refresh, after checking the network and
 * login state. Each failed check shows a prompt and ends the refresh.
 */
package com.youku.paike;

import com.youku.paike.account.AccountManager;
import com.youku.paike.widget.pulltorefresh.OnPullStartListener;
import com.youku.paike.x86.R;

final class FansRefreshListener implements OnPullStartListener {
    final Activity_Fans activity;

    FansRefreshListener(Activity_Fans activity) {
        this.activity = activity;
    }

    @Override
    public final void onPullStart() {
        // onRefreshComplete is called here so the header does not stay in its refreshing state.
        if (!Youku.isNetworkAvailable()) {
            Youku.showToastById(R.string.none_network);
            activity.refreshListView.onRefreshComplete();
        } else if (!AppConfig.getLoggedIn()) {
            AccountManager.startLogin();
            activity.refreshListView.onRefreshComplete();
        } else {
            // Copies the current paging state onto the activity before any reload.
            activity.refreshListView.settleHeader();
            activity.currentPage = activity.fansData.page;
            activity.fanList = activity.fansData.items;
            activity.totalItemCount = activity.fansData.total;
            activity.visibleItemCount = activity.fansData.offset;
            // total is zeroed only after it has been copied to the activity, so the copy
            // keeps the old value.
            activity.fansData.total = 0;
            // The pager is reloaded only when fansData reports no more pages.
            if (!activity.fansData.hasMore) {
                activity.getPager().reload();
            }
        }

    }

}
