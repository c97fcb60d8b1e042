/*
 * Shares the video by email after counting the click and closing the popup. The body is built from
 * string resources, the video title and webShareUrl, and is passed with a subject to shareEmail.
 * When shareEmail returns false, a tip with the not-found text is shown.
 */
package com.youku.paike;

import android.view.View;

import com.youku.paike.util.ClickStats;
import com.youku.paike.util.CommonUtil;
import com.youku.paike.util.StatsTracker;
import com.youku.paike.x86.R;

final class ShareEmailClickListener implements View.OnClickListener
{
  final Activity_VideoInfo activity;

  ShareEmailClickListener(Activity_VideoInfo paramActivity_VideoInfo)
  {
    this.activity = paramActivity_VideoInfo;
  }

  @Override
  public final void onClick(View paramView)
  {
    ClickStats.recordClick();
    ClickStats.recordEmailShare();
    StatsTracker.getInstance().logEmailShareClick(this.activity);
    if (this.activity.sharePopup.isShowing())
      this.activity.sharePopup.dismiss();
    // The body runs: intro text, title, address label, then the full share URL, with no shortening
    // step.
    String str2 = this.activity.getString(R.string.video_info_share_email_text) + this.activity.videoDetail.title + this.activity.getString(R.string.video_info_share_email_text_address) + this.activity.webShareUrl;
    String str3 = this.activity.getString(R.string.video_info_share_email_subject_text);
    boolean bool = CommonUtil.shareEmail(str2, str3, this.activity);
    if (!bool)
    {
      String str4 = this.activity.getString(R.string.video_info_share_email_not_found);
      Youku.showTips(str4);
    }
  }
}
