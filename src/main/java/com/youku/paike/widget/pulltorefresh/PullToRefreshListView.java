package com.youku.paike.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.widget.ListView;

/**
 * Pull-to-refresh over a plain list. Load-more is turned off.
 */
public class PullToRefreshListView extends PullToRefreshAdapterViewBase
{
  public PullToRefreshListView(Context context, AttributeSet paramAttributeSet)
  {
    super(context, paramAttributeSet);
    disableLoadMore();
  }

  @Override
  protected final View createScrollableView(Context context, AttributeSet paramAttributeSet) {
    ListView localInnerListView = new InnerListView(this, context, paramAttributeSet);
    localInnerListView.setId(android.R.id.list);
    return localInnerListView;
  }

  /**
   * Menu info comes from the inner list, which holds the pressed row.
   */
  @Override
  public ContextMenu.ContextMenuInfo getContextMenuInfo() {
    return ((InnerListView)this.scrollableView).getContextMenuInfo();
  }
}
