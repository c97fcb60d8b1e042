/*
 * Closes the share popup when a touch lands outside it. An outside touch is always consumed, even
 * when no popup is showing, while every other action returns false so normal handling continues.
 */
package com.youku.paike;

import android.view.MotionEvent;
import android.view.View;

final class DismissTouchListener
  implements View.OnTouchListener
{
  final Activity_VideoInfo activity;

  DismissTouchListener(Activity_VideoInfo paramActivity_VideoInfo)
  {
    this.activity = paramActivity_VideoInfo;
  }

  @Override
  public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    if (paramMotionEvent.getAction() == MotionEvent.ACTION_OUTSIDE)
    {
      if ((this.activity.sharePopup != null) && (this.activity.sharePopup.isShowing()))
        this.activity.sharePopup.dismiss();
      return true;
    }
    return false;
  }
}
