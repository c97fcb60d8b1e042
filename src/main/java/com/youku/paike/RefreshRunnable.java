/*
 * Calls refresh on the activity reached through the listener that posted it.
 */
package com.youku.paike;

final class RefreshRunnable
  implements Runnable
{
  final PullRefreshListener2 listener;

  RefreshRunnable(PullRefreshListener2 paramPullRefreshListener2)
  {
    this.listener = paramPullRefreshListener2;
  }

  @Override
  public final void run()
  {
    this.listener.activity.refresh();
  }
}
