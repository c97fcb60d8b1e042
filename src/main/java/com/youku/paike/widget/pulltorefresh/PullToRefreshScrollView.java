/*
 * Pull-to-refresh wrapper that adds a plain ScrollView directly as the content, with no container
 * or placeholder child; a pull may start only at scroll position 0, and load-more is disabled.
 */
package com.youku.paike.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.youku.paike.x86.R;

public class PullToRefreshScrollView extends PullToRefreshBase
{
  public PullToRefreshScrollView(Context context, AttributeSet paramAttributeSet)
  {
    super(context, paramAttributeSet);
    disableLoadMore();
  }

  @Override
  protected final View createScrollableView(Context context, AttributeSet paramAttributeSet) {
    ScrollView localScrollView = new ScrollView(context, paramAttributeSet);
    localScrollView.setId(R.id.webview);
    return localScrollView;
  }

  @Override
  protected final boolean isReadyForPull()
  {
    return ((ScrollView)this.scrollableView).getScrollY() == 0;
  }
}
