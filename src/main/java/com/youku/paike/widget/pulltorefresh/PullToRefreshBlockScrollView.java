/*
 * Pull-to-refresh wrapper around a ScrollView placed inside a RelativeLayout, so a caller's empty
 * view can sit over it with its own layout params. A pull may start only when the scroll view is
 * at scroll position 0, and load-more is turned off.
 */
package com.youku.paike.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.youku.paike.x86.R;

public class PullToRefreshBlockScrollView extends PullToRefreshBase
{
  private RelativeLayout contentContainer;
  private View emptyView;

  public PullToRefreshBlockScrollView(Context context, AttributeSet paramAttributeSet)
  {
    super(context, paramAttributeSet);
    disableLoadMore();
  }

  @Override
  protected final View createScrollableView(Context context, AttributeSet paramAttributeSet) {
    ScrollView localScrollView = new ScrollView(context, paramAttributeSet);
    // A ScrollView takes only one direct child, so content has to go into this LinearLayout rather
    // than into the ScrollView.
    localScrollView.addView(new LinearLayout(context), new ViewGroup.LayoutParams(-1, -1));
    localScrollView.setId(R.id.webview);
    return localScrollView;
  }

  @Override
  protected final void addScrollableView(Context context, View paramView) {
    ScrollView localScrollView = (ScrollView)paramView;
    this.contentContainer = new RelativeLayout(context);
    this.contentContainer.addView(localScrollView, -1, -1);
    addView(this.contentContainer, new FrameLayout.LayoutParams(-1, -1));
  }

  /**
   * Replaces any earlier overlay and detaches the new view from its old parent first. The scroll
   * view itself is never told, so showing or hiding the overlay is up to the caller.
   */
  public final void setEmptyViewWithParams(View paramView, ViewGroup.LayoutParams paramLayoutParams)
  {
    if (this.emptyView != null)
    {
      this.contentContainer.removeView(this.emptyView);
    }
    if (paramView != null)
    {
      ViewParent localViewParent = paramView.getParent();
      if ((localViewParent != null) && ((localViewParent instanceof ViewGroup)))
      {
        ((ViewGroup)localViewParent).removeView(paramView);
      }
      paramView.setOnTouchListener(new BlockScrollViewTouchBlocker(this));
      this.contentContainer.addView(paramView, paramLayoutParams);
    }
    this.emptyView = paramView;
  }

  @Override
  protected final boolean isReadyForPull() {
    // Any scroll at all, even one pixel, blocks the pull.
    return ((ScrollView)this.scrollableView).getScrollY() == 0;
  }
}
