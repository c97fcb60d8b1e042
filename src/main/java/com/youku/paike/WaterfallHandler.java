/*
 * Drives the waterfall list from messages sent to the activity's handler. Messages 1701 and 1702
 * start a fresh PaikeDataTask, and 1702 first ends the pull animation, refreshes the adapter and
 * empties the old items. Messages 1703 and 1704 finish a load and reset the loading flags.
 * Messages 10002 and 10003 step one item's playCount and set its hidden flag, with arg2 giving the
 * item index.
 */
package com.youku.paike;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.concurrent.Executor;

import com.youku.paike.model.VideoInfo;
import com.youku.paike.util.CommonUtil;
import com.youku.paike.x86.R;

final class WaterfallHandler extends Handler
{
  final Activity_WaterFall_New activity;

  WaterfallHandler(Activity_WaterFall_New paramActivity_WaterFall_New)
  {
    this.activity = paramActivity_WaterFall_New;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    super.handleMessage(paramMessage);
    // arg2 is read for every message but used only by 10002 and 10003, where it must be a valid
    // index into videoItems or get throws.
    int i = paramMessage.arg2;
    switch (paramMessage.what)
    {
    case 1701:
      if (!CommonUtil.isConnected())
        Youku.showTips(this.activity.getString(R.string.none_network));
      this.activity.videoListResult.counter = 0;
      this.activity.videoLoader = new PaikeDataTask(this.activity.videoListResult, false);
      // Below API 11 the task uses execute. From API 11 on it goes to THREAD_POOL_EXECUTOR, so it
      // does not wait behind other tasks on the serial default executor.
      if (Youku.sdkVersion < 11)
      {
        PaikeDataTask localPaikeDataTask3 = this.activity.videoLoader;
        Handler[] arrayOfHandler3 = new Handler[1];
        arrayOfHandler3[0] = this.activity.handler;
        localPaikeDataTask3.execute(arrayOfHandler3);
        return;
      }
      PaikeDataTask localPaikeDataTask2 = this.activity.videoLoader;
      Executor localExecutor1 = AsyncTask.THREAD_POOL_EXECUTOR;
      Handler[] arrayOfHandler2 = new Handler[1];
      arrayOfHandler2[0] = this.activity.handler;
      localPaikeDataTask2.executeOnExecutor(localExecutor1, arrayOfHandler2);
      return;
    case 1702:
      this.activity.pullToRefreshView.onRefreshComplete();
      this.activity.refreshAdapter();
      this.activity.resetErrorState();
      if (!CommonUtil.isConnected())
        Youku.showTips(this.activity.getString(R.string.none_network));
      // Unlike 1701, items left from an earlier load are cleared before the new task starts.
      if ((this.activity.videoListResult.items != null) && (this.activity.videoListResult.items.size() > 0))
        this.activity.videoListResult.items.clear();
      this.activity.videoListResult.counter = 0;
      this.activity.videoLoader = new PaikeDataTask(this.activity.videoListResult, false);
      if (Youku.sdkVersion < 11)
      {
        PaikeDataTask localPaikeDataTask1 = this.activity.videoLoader;
        Handler[] arrayOfHandler1 = new Handler[1];
        arrayOfHandler1[0] = this.activity.handler;
        localPaikeDataTask1.execute(arrayOfHandler1);
        return;
      }
      PaikeDataTask localPaikeDataTask = this.activity.videoLoader;
      Executor localExecutor = AsyncTask.THREAD_POOL_EXECUTOR;
      Handler[] arrayOfHandler = new Handler[1];
      arrayOfHandler[0] = this.activity.handler;
      localPaikeDataTask.executeOnExecutor(localExecutor, arrayOfHandler);
      return;
    case 1703:
      this.activity.pullToRefreshView.onRefreshComplete();
      // Both flags are cleared here, so LoadMoreListener can start another page.
      this.activity.refreshing = false;
      this.activity.loading = false;
      // With canRefresh set, pageIndex is copied into the result's start and then reset before
      // applyPendingPage runs. For example, pageIndex 3 gives start 3, and pageIndex becomes 0.
      if (this.activity.canRefresh)
      {
        this.activity.videoListResult.start = this.activity.pageIndex;
        this.activity.pageIndex = 0;
        this.activity.applyPendingPage();
      }
      // When hasError is false, the retry view and empty content replace the waterfall. When it is
      // true, the waterfall stays visible.
      if (!this.activity.hasError)
      {
        this.activity.showRetryView();
        this.activity.emptyContent.setVisibility(View.VISIBLE);
        this.activity.waterfallView.setVisibility(View.GONE);
        return;
      }
      this.activity.waterfallView.setVisibility(View.VISIBLE);
      return;
    case 1704:
      this.activity.pullToRefreshView.onRefreshComplete();
      this.activity.loading = false;
      // When a load-more was running, only the adapter is refreshed and refreshing is cleared. The
      // canRefresh and item-list steps below are skipped.
      if (this.activity.refreshing)
      {
        this.activity.refreshAdapter();
        this.activity.refreshing = false;
        return;
      }
      if (this.activity.canRefresh)
      {
        this.activity.pageIndex = 0;
        this.activity.applyPendingPage();
      }
      // videoItems is emptied first. The manager refresh and adapter refresh then run only when
      // the new result holds items.
      if ((this.activity.videoItems != null) && (this.activity.videoItems.size() > 0))
        this.activity.videoItems.clear();
      if ((this.activity.videoListResult.items != null) && (this.activity.videoListResult.items.size() > 0))
      {
        this.activity.waterfallManager.refresh();
        this.activity.refreshAdapter();
      }
      return;
    case 10002:
      VideoInfo localVideoInfo5 = (VideoInfo)this.activity.videoItems.get(i);
      // playCount is lowered only while it is positive, so it never goes below 0: 1 becomes 0, and
      // 0 stays 0.
      if (localVideoInfo5.playCount > 0)
      {
        int k = localVideoInfo5.playCount - 1;
        localVideoInfo5.playCount = k;
      }
      localVideoInfo5.hidden = false;
      this.activity.notifyItemChanged();
      return;
    case 10003:
      VideoInfo localVideoInfo4 = (VideoInfo)this.activity.videoItems.get(i);
      // The increase runs for any count of 0 or more, so 0 becomes 1, while a negative count is
      // left as it is.
      if (localVideoInfo4.playCount >= 0)
      {
        int j = 1 + localVideoInfo4.playCount;
        localVideoInfo4.playCount = j;
      }
      localVideoInfo4.hidden = true;
      this.activity.notifyItemChanged();
      return;
    default:
      return;
    }
  }
}
