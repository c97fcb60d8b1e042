/*
 * Pull-to-refresh wrapper for an InnerGridView with id R.id.gridview; unlike the list and scroll
 * wrappers, it leaves load-more enabled.
 */
package com.youku.paike.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.widget.GridView;

import com.youku.paike.x86.R;

public class PullToRefreshGridView extends PullToRefreshAdapterViewBase
{
  public PullToRefreshGridView(Context context, AttributeSet paramAttributeSet)
  {
    super(context, paramAttributeSet);
  }

  @Override
  protected final View createScrollableView(Context context, AttributeSet paramAttributeSet) {
    GridView localInnerGridView = new InnerGridView(this, context, paramAttributeSet);
    localInnerGridView.setId(R.id.gridview);
    return localInnerGridView;
  }

  /**
   * Returns the inner grid's context-menu info instead of this wrapper's.
   */
  @Override
  public ContextMenu.ContextMenuInfo getContextMenuInfo() {
    return ((InnerGridView)this.scrollableView).getContextMenuInfo();
  }
}
