/*
 * Wraps an AbsListView made by a subclass in a RelativeLayout, so an empty-state view can be
 * layered over it, and bases pull readiness on the list's position. The base constructor creates
 * the list and calls addScrollableView before this constructor registers the widget as the list's
 * scroll listener. Scroll callbacks are checked for reaching the list end, then passed on to
 * userScrollListener when it is set.
 */
package com.youku.paike.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public abstract class PullToRefreshAdapterViewBase extends PullToRefreshBase
  implements AbsListView.OnScrollListener {
  private AbsListView.OnScrollListener userScrollListener;

  private View emptyView;
  private RelativeLayout contentContainer;
  private RefreshMarker scrollEndListener;
  private int lastEndPosition = -1;

  public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
    super(context, attrs);
    ((AbsListView)scrollableView).setOnScrollListener(this);
  }

  @Override
  protected final void addScrollableView(Context context, View scrollableView) {
    // Called from the base constructor; contentContainer has no field initializer, so the value
    // set here survives once the subclass fields are initialised.
    AbsListView listView = (AbsListView) scrollableView;
    contentContainer = new RelativeLayout(context);
    contentContainer.addView(listView, -1, -1);
    addView(contentContainer,  new FrameLayout.LayoutParams(-1, -1));
  }

  public final void setEmptyView2(View paramView) {
    if (this.emptyView != null)
    {
      this.contentContainer.removeView(this.emptyView);
    }
    if (paramView != null)
    {
      ViewParent localViewParent = paramView.getParent();
      // A view can have only one parent, so the new empty view is detached from its old one before
      // joining the container.
      if ((localViewParent != null) && ((localViewParent instanceof ViewGroup)))
      {
        ((ViewGroup)localViewParent).removeView(paramView);
      }
      paramView.setOnTouchListener(new AdapterViewTouchBlocker(this));
      this.contentContainer.addView(paramView, -1, -1);
    }
    this.emptyView = paramView;
    // The list is told too: through attachEmptyView when it implements EmptyViewSetter, otherwise
    // AbsListView.setEmptyView, which shows the view while the adapter is empty.
    if ((this.scrollableView instanceof EmptyViewSetter))
    {
      ((EmptyViewSetter)this.scrollableView).attachEmptyView(paramView);
    }
    else
    {
      ((AbsListView)this.scrollableView).setEmptyView(paramView);
    }
  }

  /**
   * Same as setEmptyView2 but uses caller-supplied layout params, and never hands the view to the
   * list itself.
   */
  public final void setEmptyViewWithParams(View paramView, ViewGroup.LayoutParams paramLayoutParams) {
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
      paramView.setOnTouchListener(new AdapterViewTouchBlocker2(this));
      this.contentContainer.addView(paramView, paramLayoutParams);
    }
    this.emptyView = paramView;
  }

  @Override
  protected final boolean isReadyForPull() {
    boolean bRet = false;
    // Ready when the list is empty, or when row 0 is showing with its top not above the list's
    // top: row top 0 against list top 0 allows a pull, row top -8 does not.
    if (((AbsListView)scrollableView).getCount() == 0) {
      bRet = true;
    } else if (((AbsListView)scrollableView).getFirstVisiblePosition() == 0) {
      View localView = ((AbsListView)scrollableView).getChildAt(0);
      if (localView != null)
        bRet = localView.getTop() >= ((AbsListView)scrollableView).getTop();
    }
    return bRet;
  }

  @Override
  public final void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3) {
    // Arguments are first visible, visible count and total, so 10 + 5 == 15 means the last row is
    // on screen; each first-visible position is recorded only once.
    if ((this.scrollEndListener != null) && (paramInt2 > 0) && (paramInt1 + paramInt2 == paramInt3))
    {
      if (paramInt1 != this.lastEndPosition)
      {
        this.lastEndPosition = paramInt1;
        RefreshMarker localRefreshMarker = this.scrollEndListener;
      }
    }
    if (this.userScrollListener != null)
    {
      this.userScrollListener.onScroll(paramAbsListView, paramInt1, paramInt2, paramInt3);
    }
  }

  @Override
  public final void onScrollStateChanged(AbsListView paramAbsListView, int paramInt) {
    if (this.userScrollListener != null)
      this.userScrollListener.onScrollStateChanged(paramAbsListView, paramInt);
  }

}
