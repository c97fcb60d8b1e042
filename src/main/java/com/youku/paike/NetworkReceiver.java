/*
 * On any broadcast, it reloads the waterfall and settles the pull-to-refresh header, but only
 * while canLoadMore is set. The intent's contents are not checked.
 */
package com.youku.paike;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class NetworkReceiver extends BroadcastReceiver
{
  final Activity_WaterFall_New activity;

  NetworkReceiver(Activity_WaterFall_New paramActivity_WaterFall_New)
  {
    this.activity = paramActivity_WaterFall_New;
  }

  @Override
  public final void onReceive(Context paramContext, Intent paramIntent)
  {
    if (this.activity.canLoadMore)
    {
      this.activity.refresh();
      this.activity.pullToRefreshView.settleHeader();
    }
  }
}
