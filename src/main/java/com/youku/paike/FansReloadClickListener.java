package com.youku.paike;

import android.view.View;

import com.youku.paike.session.AccountManager;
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
            AccountManager.promptLogin();
        } else {
            // Copies the current page state onto the activity, then zeroes fansData.totalCount
            // before the adapter is notified.
            activity.refreshListView.startRefresh();
            activity.pageIndex3 = activity.fansData.pageIndex;
            activity.currentPage3 = activity.fansData.items;
            activity.totalCount = activity.fansData.totalCount;
            activity.lastPage = activity.fansData.lastPage;
            activity.fansData.totalCount = 0;
            activity.getAdapter().notifyDataSetChanged();
            // No further page is requested once fansData reports finished.
            if (!activity.fansData.finished) {
                activity.getPager().loadNext();
            }
        }

    }
}
