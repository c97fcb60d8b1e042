/*
 * Keeps the comment and rerweet counts on the video detail screen current when another screen
 * reports an addition. Each matching broadcast raises the stored count by exactly one and redraws
 * its label. The change type picks which counter is raised, and any other type changes nothing.
 */
package com.youku.paike;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.youku.paike.util.CommonUtil;

final class CountChangeReceiver extends BroadcastReceiver
{
  final Activity_VideoInfo activity;

  CountChangeReceiver(Activity_VideoInfo paramActivity_VideoInfo)
  {
    this.activity = paramActivity_VideoInfo;
  }

  @Override
  public final void onReceive(Context paramContext, Intent paramIntent)
  {
    // The broadcast must carry a non-empty vid equal to videoDetail.videoKey and a change type;
    // anything else is ignored.
    if ((paramIntent.getExtras() != null) && (!TextUtils.isEmpty(paramIntent.getStringExtra("vid"))) && (paramIntent.getStringExtra("vid").equals(this.activity.videoDetail.videoKey)) && (paramIntent.getStringExtra("com.youku.paike.video_info_count_change_type") != null))
    {
      if ("com.youku.paike.video_info_comment_add".equals(paramIntent.getStringExtra("com.youku.paike.video_info_count_change_type")))
      {
        // The stored count is raised only when its label view exists, so a broadcast that arrives
        // before the view is set up leaves the count unchanged as well as the display.
        if (this.activity.commentCountText != null)
        {
          this.activity.videoDetail.commentCount = (1 + this.activity.videoDetail.commentCount);
          // For example, a stored count of 9 becomes 10 before formatCount turns it into the shown
          // text.
          this.activity.commentCountText.setText(CommonUtil.formatCount(this.activity.videoDetail.commentCount));
        }
      }
      else if (("com.youku.paike.video_info_rerweet_add".equals(paramIntent.getStringExtra("com.youku.paike.video_info_count_change_type"))) && (this.activity.rerweetCountText != null))
      {
        this.activity.videoDetail.rerweetCount = (1 + this.activity.videoDetail.rerweetCount);
        this.activity.rerweetCountText.setText(CommonUtil.formatCount(this.activity.videoDetail.rerweetCount));
      }
    }
  }
}
