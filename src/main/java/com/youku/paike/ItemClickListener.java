/*
 * When tapped, it passes the waterfall cell it was built with to the activity's openVideoInfo. The
 * clicked view itself is ignored.
 */
package com.youku.paike;

import android.view.View;

import com.youku.paike.widget.waterfall.WaterfallCell;

final class ItemClickListener
  implements View.OnClickListener
{
  final Activity_WaterFall_New activity;
  final WaterfallCell item;

  ItemClickListener(Activity_WaterFall_New paramActivity_WaterFall_New, WaterfallCell paramWaterfallCell)
  {
    this.activity = paramActivity_WaterFall_New;
    this.item = paramWaterfallCell;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.activity.openVideoInfo(this.item);
  }
}
