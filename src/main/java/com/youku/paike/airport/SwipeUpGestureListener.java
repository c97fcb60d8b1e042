/*
 * Reports upward flings to a SwipeUpListener: onFling fires onSwipeUp when the fling ends more
 * than 200 pixels above where it began, e.g. from y 900 to y 650 (250). Velocities and horizontal
 * movement are ignored, and every boolean callback returns false.
 */
package com.youku.paike.airport;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 自定义手势（上滑）
 */
public final class SwipeUpGestureListener
  implements GestureDetector.OnGestureListener
{
  /**
   * onFling compares against a literal 200 and does not read this field.
   */
  private final int minFlingDistance = 200;//移动距离阈值

  SwipeUpListener listener;

  public final void setListener(SwipeUpListener listener) {
    this.listener = listener;
  }
  
  public final boolean onDown(MotionEvent event)
  {
    return false;
  }

  //手指在触摸屏上快速滑动并松开时触发
  public final boolean onFling(MotionEvent event1, MotionEvent event2, float f1, float f2)
  {
	// 如果上滑的距离超过阈值, 则认为用户向上滑动了一下
    if ((event1 != null) && (event2 != null) && (event1.getY() - event2.getY() > 200.0F) && (this.listener != null))
      this.listener.onSwipeUp();

    return false;
  }

  //手指长按屏幕后触发
  public final void onLongPress(MotionEvent event)
  {
  }

  //手指在触摸屏上滑动时触发
  public final boolean onScroll(MotionEvent event1, MotionEvent event2, float distanceX, float distanceY)
  {
    return false;
  }

  //手指放在屏幕上长久未移动时触发
  public final void onShowPress(MotionEvent event)
  {
  }

  public final boolean onSingleTapUp(MotionEvent event)
  {
    return false;
  }
}
