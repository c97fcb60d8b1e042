/*
 * Handles, on the handler's thread, the messages that drive the waterfall sort screen: page
 * results (1601 to 1604), channel loading (1801 to 1804) and per-item state (10002, 10003). 1801
 * starts a PaikeDataTask that reports back through this same handler. 1802 shows the loaded
 * channels, moves them into channelCache and starts another task on the emptied list. 1803 and
 * 1804 show the channels and select the one the screen opened on. Every case returns after its
 * work, and unknown codes are ignored.
 */
package com.youku.paike;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.youku.paike.model.VideoInfo;
import com.youku.paike.util.CommonUtil;
import com.youku.paike.x86.R;

final class SortMessageHandler extends Handler {
    final Activity_WaterFall_Sort sort;

    SortMessageHandler(Activity_WaterFall_Sort activityWaterfallSort) {
        sort = activityWaterfallSort;
    }

    /**
     * performClick runs the tab's click listener to select a channel: the tab of the category the
     * screen was opened on, or firstChannelView when no tab carries that tag.
     */
    private void selectOpenedChannel() {
        // Tabs are tagged "tv" plus a channel index, so a defaultChannelIndex of 3 looks up "tv3".
        View tab = sort.channelContainer.findViewWithTag("tv" + sort.defaultChannelIndex);
        if (tab != null) {
            tab.performClick();
        } else if (sort.firstChannelView != null) {
            sort.firstChannelView.performClick();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // arg2 is read only by cases 10002 and 10003, as an index into videoItems.
        int position = msg.arg2;
        switch (msg.what) {
            // 1601 ends the pull-to-refresh, resets the page counter and empties the waterfall.
            case 1601:
                sort.pullToRefreshView.onRefreshComplete();
                sort.currentPageData.counter = 0;
                sort.clearWaterfall();
                return;
            // 1602 appends the fetched items, then clears the page buffer that held them.
            case 1602:
                sort.pullToRefreshView.onRefreshComplete();
                sort.appendItems();
                if (sort.currentPageData.items != null && sort.currentPageData.items.size() > 0) {
                    sort.currentPageData.items.clear();
                }
                // During a channel switch the waterfall is left as it is; otherwise the counter is
                // reset and the waterfall cleared.
                if (!sort.channelSwitching) {
                    sort.currentPageData.counter = 0;
                    sort.clearWaterfall();
                }
                sort.progressBar.setVisibility(View.GONE);
                // If no items remain, the empty-content view is shown.
                if (sort.videoItems.isEmpty()) {
                    sort.showEmptyContent();
                }
                return;
            // 1603 clears both canLoadMore and loading so LoadMoreListener2 can start the next
            // request. When canShowItems is set, the saved scroll position is restored first.
            case 1603:

                sort.pullToRefreshView.onRefreshComplete();
                sort.canLoadMore = false;
                sort.loading = false;
                if (sort.canShowItems) {
                    sort.currentPageData.step = sort.scrollPosition;
                    sort.restorePageState();
                }
                // An empty list hides the waterfall and shows the empty view; otherwise only the
                // waterfall is set visible.
                if (sort.videoItems.isEmpty()) {
                    sort.waterfallView.setVisibility(View.GONE);
                    sort.emptyContent.setVisibility(View.VISIBLE);
                } else {
                    sort.waterfallView.setVisibility(View.VISIBLE);
                }
                sort.currentPageData.counter = 0;
                sort.progressBar.setVisibility(View.INVISIBLE);
                return;
            case 1604:
                sort.pullToRefreshView.onRefreshComplete();
                sort.loading = false;
                // A load-more result is appended to the current items. A fresh load instead clears
                // the old items, restores page state if allowed, refreshes the waterfall manager
                // and then appends.
                if (sort.canLoadMore) {
                    sort.appendItems();
                    sort.canLoadMore = false;
                } else {
                    if (sort.videoItems != null && sort.videoItems.size() > 0) {
                        sort.videoItems.clear();
                    }
                    if (sort.canShowItems) {
                        sort.restorePageState();
                    }
                    sort.waterfallManager.refresh();
                    sort.appendItems();
                }
                sort.progressBar.setVisibility(View.INVISIBLE);
                return;
            case 1801:
                // 1801 starts the first channel load; a missing network only shows a tip and does
                // not stop the task.
                Activity_WaterFall_Sort activityWaterfallSort = sort;
                if (!CommonUtil.isConnected()) {
                    Youku.showTips(sort.getString(R.string.none_network));
                }
                sort.channelLoader = new PaikeDataTask(sort.channels);
                // executeOnExecutor exists only from API 11, where plain execute runs tasks one at
                // a time; the thread pool lets this load run beside other tasks.
                if (Youku.sdkVersion < 11) {
                    sort.channelLoader.execute(new Handler[] {
                        sort.handler
                    });
                    return;
                } else {
                    sort.channelLoader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Handler[] {
                        sort.handler
                    });
                    return;
                }
            case 1802:
                // channelLoaded is set only when the first load returned channels; 1803 reads it
                // to decide whether any tabs can be shown.
                if (sort.channels.size() > 0) {
                    sort.showChannels();
                    sort.channelLoaded = true;
                }
                Activity_WaterFall_Sort activityWaterfallSort1 = sort;
                if (!CommonUtil.isConnected()) {
                    Youku.showTips(sort.getString(R.string.none_network));
                }
                // The loaded channels are copied into channelCache, and channels is emptied so the
                // next task fills the same list from empty.
                sort.channelCache.addAll(sort.channels);
                if (sort.channels != null && sort.channels.size() > 0) {
                    sort.channels.clear();
                }
                sort.channelLoader = new PaikeDataTask(sort.channels);
                if (Youku.sdkVersion < 11) {
                    sort.channelLoader.execute(new Handler[] {
                        sort.handler
                    });
                    return;
                } else {
                    sort.channelLoader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Handler[] {
                        sort.handler
                    });
                    return;
                }
            case 1803:
                // If the first load gave no channels, only the empty-content view is shown.
                if (!sort.channelLoaded) {
                    sort.showEmptyContent();
                    return;
                }
                // Cached channels are appended to channels before the tabs are built, so the tabs
                // include those from the first load.
                sort.channels.addAll(sort.channelCache);
                sort.showChannels();
                selectOpenedChannel();
                sort.waterfallView.setVisibility(View.VISIBLE);
                return;
            case 1804:
                // 1804 builds and selects tabs only when channels is non-empty, but it hides the
                // empty view in every case.
                if (sort.channels.size() > 0) {
                    sort.showChannels();
                    selectOpenedChannel();
                }
                sort.emptyContent.setVisibility(View.GONE);
                return;
            case 10002:
                // 10002 lowers the item's playCount only while it is above zero, unhides the item
                // and redraws; position must be a valid index into videoItems.
                if (((VideoInfo)
                sort.videoItems.get(position)).playCount > 0) {
                    ((VideoInfo) sort.videoItems.get(position)).playCount--;
                }
                ((VideoInfo) sort.videoItems.get(position)).hidden = false;
                sort.waterfallView.invalidate();
                return;
            case 10003:
                // 10003 raises a non-negative playCount, hides the item and redraws; a negative
                // count is left unchanged.
                if (((VideoInfo) sort.videoItems.get(position)).playCount >= 0) {
                    ((VideoInfo) sort.videoItems.get(position)).playCount++;
                }
                ((VideoInfo) sort.videoItems.get(position)).hidden = true;
                sort.waterfallView.invalidate();
                return;
            default:
                return;
        }
    }
}
