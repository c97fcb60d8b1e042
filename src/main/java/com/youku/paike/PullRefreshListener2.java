/*
 * Starts a waterfall refresh 200 ms after a pull begins, by posting a RefreshRunnable to the
 * activity's handler instead of refreshing at once.
 */
package com.youku.paike;

import com.youku.paike.widget.pulltorefresh.OnPullStartListener;

final class PullRefreshListener2 implements OnPullStartListener
{
  final Activity_WaterFall_New activity;

  PullRefreshListener2(Activity_WaterFall_New paramActivity_WaterFall_New)
  {
    this.activity = paramActivity_WaterFall_New;
  }

  @Override
  public final void onPullStart()
  {
    this.activity.handler.postDelayed(new RefreshRunnable(this), 200L);
  }
}
