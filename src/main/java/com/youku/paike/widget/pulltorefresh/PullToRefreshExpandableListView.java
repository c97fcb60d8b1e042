/*
 * Pull-to-refresh wrapper for an InnerExpandableListView, built with this widget's attributes and
 * the id android.R.id.list, with load-more disabled.
 */
package com.youku.paike.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.widget.ExpandableListView;

public class PullToRefreshExpandableListView extends PullToRefreshAdapterViewBase
{
  public PullToRefreshExpandableListView(Context context, AttributeSet paramAttributeSet)
  {
    super(context, paramAttributeSet);
    disableLoadMore();
  }

  @Override
  protected final View createScrollableView(Context context, AttributeSet paramAttributeSet) {
    ExpandableListView localInnerListView = new InnerExpandableListView(this, context, paramAttributeSet);
    localInnerListView.setId(android.R.id.list);
    return localInnerListView;
  }

  /**
   * Context-menu info comes from the inner list, not from this wrapper.
   */
  @Override
  public ContextMenu.ContextMenuInfo getContextMenuInfo() {
    return ((InnerExpandableListView)this.scrollableView).getContextMenuInfo();
  }
}
