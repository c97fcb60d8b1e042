/*
 * Starts editing the current video from the share popup. It closes the popup, stops with a
 * no-network toast when offline, logs an analytics event, then calls openEditing. The offline path
 * skips both the event and the edit.
 */
package com.youku.paike;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.youku.paike.util.StatsTracker;
import com.youku.paike.x86.R;

final class EditClickListener implements View.OnClickListener
{
  final Activity_VideoInfo activity;

  EditClickListener(Activity_VideoInfo paramActivity_VideoInfo)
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
    MobclickAgent.onEvent(this.activity, "VideoDetailPage", "\u64cd\u4f5c-\u7f16\u8f91\u70b9\u51fb\u6570");
    Activity_VideoInfo.openEditing(this.activity);
  }
}
