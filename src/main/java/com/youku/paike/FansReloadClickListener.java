package com.youku.paike;

import android.view.View;

import com.youku.paike.account.AccountManager;
import com.youku.paike.x86.R;

/**
 * Reload button. It needs both a network connection and a login before it restarts the fans list.
 */
final class FansReloadClickListener implements View.OnClickListener {
    final Activity_Fans activity;

    FansReloadClickListener(Activity_Fans activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (!Youku.isNetworkAvailable()) {
            Youku.showToastById(R.string.none_network);
        } else if (!AppConfig.getLoggedIn()) {
            AccountManager.startLogin();
        } else {
            // Copies the current page state onto the activity, then zeroes fansData.total
            // before the adapter is notified.
            activity.refreshListView.settleHeader();
            activity.currentPage = activity.fansData.page;
            activity.fanList = activity.fansData.items;
            activity.totalItemCount = activity.fansData.total;
            activity.visibleItemCount = activity.fansData.offset;
            activity.fansData.total = 0;
            activity.getAdapter().notifyDataSetChanged();
            // The list reloads unless fansData reports more pages.
            if (!activity.fansData.hasMore) {
                activity.getPager().reload();
            }
        }

    }
}
