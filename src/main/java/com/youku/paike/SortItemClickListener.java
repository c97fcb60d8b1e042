/*
 * When tapped, opens the video detail screen by handing the cell fixed at construction to the sort
 * activity's openVideoInfo.
 */
package com.youku.paike;

import android.view.View;

import com.youku.paike.widget.waterfall.WaterfallCell;

final class SortItemClickListener
  implements View.OnClickListener
{
  final Activity_WaterFall_Sort activity;
  final WaterfallCell item;

  SortItemClickListener(Activity_WaterFall_Sort paramActivity_WaterFall_Sort, WaterfallCell paramWaterfallCell)
  {
    this.activity = paramActivity_WaterFall_Sort;
    this.item = paramWaterfallCell;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.activity.openVideoInfo(this.item);
  }
}
