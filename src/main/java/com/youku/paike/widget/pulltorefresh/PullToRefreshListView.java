/*
 * Pull-to-refresh wrapper for an InnerListView with id android.R.id.list, with load-more disabled.
 * It adds a refreshing footer row that can be shown and hidden below the last item.
 */
package com.youku.paike.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.widget.ListView;

import com.youku.paike.x86.R;

public class PullToRefreshListView extends PullToRefreshAdapterViewBase
{
  private RefreshHeaderView loadingFooter;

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
   * A refreshing row under the last item while the next page loads. Made on first use.
   */
  public final void showLoadingFooter() {
    // Built on the first call, with the refreshing text for all three labels, and added as a
    // non-selectable footer; later calls only make it visible again.
    if (loadingFooter == null) {
      String refreshing = getContext().getString(R.string.pull_to_refresh_refreshing_label);
      loadingFooter = new RefreshHeaderView(getContext(), refreshing, refreshing, refreshing);
      loadingFooter.showRefreshing();
      ((ListView)this.scrollableView).addFooterView(loadingFooter, null, false);
    }
    loadingFooter.setVisibility(View.VISIBLE);
  }

  public final void hideLoadingFooter() {
    // Does nothing before the footer exists; hiding uses GONE.
    if (loadingFooter != null)
      loadingFooter.setVisibility(View.GONE);
  }

  /**
   * Delegates to the inner list rather than this wrapper.
   */
  @Override
  public ContextMenu.ContextMenuInfo getContextMenuInfo() {
    return ((InnerListView)this.scrollableView).getContextMenuInfo();
  }
}
