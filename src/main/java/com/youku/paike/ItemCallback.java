/*
 * Opens the video detail screen for one waterfall cell when the cache-clear callback fires. The
 * cell is set at construction, but unlike the activity field it is not final.
 */
package com.youku.paike;

import com.youku.paike.widget.waterfall.OnCacheClearListener;
import com.youku.paike.widget.waterfall.WaterfallCell;

final class ItemCallback
  implements OnCacheClearListener
{
  final Activity_WaterFall_New activity;
  WaterfallCell cell;

  public ItemCallback(Activity_WaterFall_New paramActivity_WaterFall_New, WaterfallCell paramWaterfallCell)
  {
    this.activity = paramActivity_WaterFall_New;
    this.cell = paramWaterfallCell;
  }

  @Override
  public final void onCacheClear()
  {
    this.activity.openVideoInfo(this.cell);
  }
}
