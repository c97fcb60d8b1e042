/*
 * When run, plays the activity's fly transition for one video, passing the item's maxLines and
 * columns, the stored x and y, and position[0] and position[1]. position is read only at run time,
 * so later writes to the array are seen.
 */
package com.youku.paike;

import com.youku.paike.model.VideoInfo;

final class ItemLayoutRunnable
  implements Runnable
{
  final Activity_WaterFall_New activity;
  final VideoInfo item;
  final int x;
  final int y;
  final int[] position;

  ItemLayoutRunnable(Activity_WaterFall_New paramActivity_WaterFall_New, VideoInfo paramVideoInfo, int paramInt1, int paramInt2, int[] paramArrayOfInt)
  {
    this.activity = paramActivity_WaterFall_New;
    this.item = paramVideoInfo;
    this.x = paramInt1;
    this.y = paramInt2;
    this.position = paramArrayOfInt;
  }

  @Override
  public final void run()
  {
    this.activity.flyAnimator.playTransition(this.item.maxLines, this.item.columns, this.x, this.y, this.position[0], this.position[1]);
  }
}
