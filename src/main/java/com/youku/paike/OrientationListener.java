package com.youku.paike;

import android.content.Context;
import android.view.OrientationEventListener;

import com.youku.paike.util.CommonUtil;

final class OrientationListener extends OrientationEventListener
{
  final Activity_VideoInfo activity;

  OrientationListener(Activity_VideoInfo paramActivity_VideoInfo, Context paramContext)
  {
    // Rate 3 is SensorManager.SENSOR_DELAY_NORMAL.
    super(paramContext, 3);
    this.activity = paramActivity_VideoInfo;
  }

  @Override
  public final void onOrientationChanged(int paramInt)
  {
    // The previous code is kept so the follow-up actions run only when the orientation really
    // changes.
    int i = this.activity.lastOrientation;
    // -1 is ORIENTATION_UNKNOWN. It enters the first branch below but matches no band, so
    // orientation stays as it was.
    if (-1 == paramInt)
      this.activity.keepOrientation = true;
    else
      this.activity.keepOrientation = false;
    // Map the sensor angle to one of the four orientation codes
    if ((paramInt < 315) && ((paramInt < 0) || (paramInt >= 45)))
    {
      // Bands: 315..359 and 0..44 give 1, 45..134 give 4, 135..224 give 2, 225..314 give 3.
      if ((paramInt < 135) && (paramInt >= 45))
      {
        if (this.activity.lastOrientation != 4)
          this.activity.lastOrientation = 4;
      }
      else if ((paramInt < 225) && (paramInt >= 135))
      {
        if (this.activity.lastOrientation != 2)
          this.activity.lastOrientation = 2;
      }
      else if ((paramInt < 315) && (paramInt >= 225) && (this.activity.lastOrientation != 3))
        this.activity.lastOrientation = 3;
    }
    else if (this.activity.lastOrientation != 1)
      this.activity.lastOrientation = 1;
    // A full-screen video follows every change.
    if ((i != this.activity.lastOrientation) && (this.activity.videoView.isFullScreen()))
      Activity_VideoInfo.applyRequestedOrientation(this.activity, this.activity.lastOrientation);
    // Only a change to 4 or 3 while playing docked goes full screen, and only when the header sits
    // within the status bar plus 44dp of the top. For example, a 75px bar at density 3 gives 75 +
    // 132 = 207px.
    if ((i != this.activity.lastOrientation) && ((this.activity.lastOrientation == 4) || (this.activity.lastOrientation == 3)) && (!this.activity.videoView.isFullScreen()) && (this.activity.videoView.isPlaying()))
    {
      int[] arrayOfInt = new int[2];
      this.activity.headerView.getLocationInWindow(arrayOfInt);
      if (arrayOfInt[1] <= CommonUtil.getStatusBarHeight(this.activity) + CommonUtil.dpToPx(44.0F))
        this.activity.videoView.clickFullscreenButton();
    }
  }
}
