/*
 * Hook by which a scrollable view takes over placing the empty view itself.
 */
package com.youku.paike.widget.pulltorefresh;

import android.view.View;

public abstract interface EmptyViewSetter
{
  public abstract void attachEmptyView(View paramView);
}
