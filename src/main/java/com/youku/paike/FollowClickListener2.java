/*
 * Shares the video by SMS. After counting the click and closing the popup, it puts the full
 * webShareUrl straight into the message text when offline. When online, it first hands the URL to
 * ShortUrlTask3 to be shortened.
 */
package com.youku.paike;

import android.view.View;

import com.youku.paike.prefs.AppPrefs;
import com.youku.paike.util.ClickStats;
import com.youku.paike.util.CommonUtil;
import com.youku.paike.util.StatsTracker;

final class FollowClickListener2 implements View.OnClickListener
{
  final Activity_VideoInfo activity;

  FollowClickListener2(Activity_VideoInfo paramActivity_VideoInfo)
  {
    this.activity = paramActivity_VideoInfo;
  }

  @Override
  public final void onClick(View paramView)
  {
    ClickStats.recordClick();
    ClickStats.recordSmsShare();
    StatsTracker.getInstance().logShortMessageShareClick(this.activity);
    if (this.activity.sharePopup.isShowing())
      this.activity.sharePopup.dismiss();
    // Offline, no shortening is tried, so the message carries the full share URL.
    if (!CommonUtil.isConnected())
    {
      String str2 = AppPrefs.getStringPref("uid");
      // The own-video text is used when the stored uid equals videoDetail.owner. The pref value
      // is dereferenced, so it must not be null.
      if (str2.equals(this.activity.videoDetail.owner))
      {
        CommonUtil.shareSms(Activity_VideoInfo.getMyShareSmsText(this.activity, this.activity.webShareUrl), this.activity);
        return;
      }
      String str1 = Activity_VideoInfo.getOthersShareSmsText(this.activity, this.activity.webShareUrl);
      CommonUtil.shareSms(str1, this.activity);
      return;
    }
    // The task reads only element 0 of the array, and it reports back through the activity's
    // dataHandler rather than sending the SMS itself.
    ShortUrlTask3 localShortUrlTask3 = new ShortUrlTask3(this.activity);
    String[] arrayOfString = new String[1];
    arrayOfString[0] = this.activity.webShareUrl;
    localShortUrlTask3.execute(arrayOfString);
  }
}
