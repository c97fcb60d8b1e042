/*
 * Starts loading a page when the waterfall asks for more. The sort screen's loading and
 * canLoadMore flags ensure only one request starts until the message handler clears them.
 */
package com.youku.paike;

import android.view.View;

import com.youku.paike.util.CommonUtil;
import com.youku.paike.widget.waterfall.LoadMoreListener;
import com.youku.paike.x86.R;

final class LoadMoreListener2 implements LoadMoreListener {
    final Activity_WaterFall_Sort sort;

    LoadMoreListener2(Activity_WaterFall_Sort sort2) {
        sort = sort2;
    }

    @Override
    public void onLoadMore() {
        // Setting loading first makes a repeated callback during the request return at once;
        // SortMessageHandler resets it in cases 1603 and 1604.
        if (!sort.loading) {
            sort.loading = true;
            sort.currentPageData.enabled = true;
            if (!sort.canLoadMore) {
                sort.canLoadMore = true;
                // Leftover items in the current page buffer are cleared before the new request
                // fills it.
                if (sort.currentPageData.items != null && sort.currentPageData.items.size() > 0) {
                    sort.currentPageData.items.clear();
                }
                sort.progressBar.setVisibility(View.VISIBLE);
                Activity_WaterFall_Sort activityWaterfallSort = sort;
                // Without a network only a tip is shown; loadPage still runs.
                if (!CommonUtil.isConnected()) {
                    Youku.showTips(sort.getString(R.string.none_network));
                }
                sort.loadPage(sort.defaultChannelIndex, false);
            }
        }
    }
}
