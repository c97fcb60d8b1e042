/*
 * Calls refresh on the sort activity reached through the listener that posted it.
 */
package com.youku.paike;

final class SortRefreshRunnable
  implements Runnable
{
  final SortRefreshListener listener;

  SortRefreshRunnable(SortRefreshListener paramSortRefreshListener)
  {
    this.listener = paramSortRefreshListener;
  }

  @Override
  public final void run()
  {
    this.listener.activity.refresh();
  }
}
