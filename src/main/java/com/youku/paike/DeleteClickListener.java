package com.youku.paike;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.youku.paike.util.StatsTracker;
import com.youku.paike.x86.R;

/**
 * Delete click handler: closes the popup, checks the network, logs the event, then deletes by
 * ownerRole.
 */
final class DeleteClickListener implements View.OnClickListener
{
  final Activity_VideoInfo activity;

  DeleteClickListener(Activity_VideoInfo paramActivity_VideoInfo)
  {
    this.activity = paramActivity_VideoInfo;
  }

  @Override
  public final void onClick(View paramView)
  {
    if (this.activity.sharePopup.isShowing())
      this.activity.sharePopup.dismiss();
    if (!Youku.isConnected)
    {
      Youku.showToastById(R.string.none_network);
      return;
    }
    StatsTracker.getInstance();
    MobclickAgent.onEvent(this.activity, "VideoDetailPage", "\u64cd\u4f5c-\u5220\u9664\u70b9\u51fb\u6570");
    // ownerRole 1 (own video) asks to delete the video, 2 (own status) the status; any other
    // value only logs the event.
    if (this.activity.ownerRole == 1)
    {
      Activity_VideoInfo.showDeleteVideoDialog(this.activity);
      return;
    }
    if (this.activity.ownerRole == 2)
    {
      Activity_VideoInfo.showDeleteStatusDialog(this.activity);
      return;
    }
  }
}
