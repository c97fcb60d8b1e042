package com.youku.paike.airport;

/**
 * 上滑事件回调
 */
interface SwipeUpListener
{
  /**
   * Called if the user swipes up.
   * */
  public abstract void onSwipeUp();
}
