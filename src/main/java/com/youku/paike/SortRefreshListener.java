/*
 * Delays the sort waterfall's refresh by 200 ms after a pull starts, by posting a
 * SortRefreshRunnable to the activity's handler.
 */
package com.youku.paike;

import com.youku.paike.widget.pulltorefresh.OnPullStartListener;

final class SortRefreshListener
  implements OnPullStartListener
{
  final Activity_WaterFall_Sort activity;

  SortRefreshListener(Activity_WaterFall_Sort paramActivity_WaterFall_Sort)
  {
    this.activity = paramActivity_WaterFall_Sort;
  }

  @Override
  public final void onPullStart()
  {
    this.activity.handler.postDelayed(new SortRefreshRunnable(this), 200L);
  }
}
