package com.youku.paike;

import android.os.AsyncTask;
import android.os.Handler;

import java.util.concurrent.Executor;

import com.youku.paike.util.CommonUtil;
import com.youku.paike.x86.R;

/**
 * Starts loading the next waterfall page when the list asks for more, using a fresh PaikeDataTask
 * that reports to the activity's handler. The loading and refreshing flags keep this to one
 * request at a time, and WaterfallHandler clears them on messages 1703 and 1704.
 */
final class LoadMoreListener
  implements com.youku.paike.widget.waterfall.LoadMoreListener
{
  final Activity_WaterFall_New activity;

  LoadMoreListener(Activity_WaterFall_New paramActivity_WaterFall_New)
  {
    this.activity = paramActivity_WaterFall_New;
  }

  @Override
  public final void onLoadMore()
  {
    if (!this.activity.loading)
    {
      // loading is set before refreshing is checked, so a call that arrives while refreshing is
      // already true leaves loading set and starts no request.
      this.activity.loading = true;
      if (!this.activity.refreshing)
      {
        this.activity.refreshing = true;
        this.activity.pageStart = (1 + this.activity.pageStart);
        if ((this.activity.videoListResult.items != null) && (this.activity.videoListResult.items.size() > 0))
          this.activity.videoListResult.items.clear();
        if (!CommonUtil.isConnected())
          Youku.showTips(this.activity.getString(R.string.none_network));
        this.activity.videoLoader = new PaikeDataTask(this.activity.videoListResult, false);
        // Below API 11 the task uses execute. From API 11 on it goes to
        // AsyncTask.THREAD_POOL_EXECUTOR, so it does not queue behind other tasks on the serial
        // default executor.
        if (Youku.sdkVersion < 11)
        {
          PaikeDataTask localPaikeDataTask2 = this.activity.videoLoader;
          Handler[] arrayOfHandler2 = new Handler[1];
          arrayOfHandler2[0] = this.activity.handler;
          localPaikeDataTask2.execute(arrayOfHandler2);
          return;
        }
        PaikeDataTask localPaikeDataTask1 = this.activity.videoLoader;
        Executor localExecutor = AsyncTask.THREAD_POOL_EXECUTOR;
        Handler[] arrayOfHandler1 = new Handler[1];
        arrayOfHandler1[0] = this.activity.handler;
        localPaikeDataTask1.executeOnExecutor(localExecutor, arrayOfHandler1);
      }
    }
  }
}
