/*
 * Horizontal scroll view that forwards scroll changes to an optional PanelListener. After the
 * normal handling, every change calls onScrolled. A position at or below zero also calls
 * onReachedStart, and a scroll whose right edge reaches the first child's measured width also
 * calls onReachedEnd, so content no wider than the view reports both.
 */
package com.youku.paike.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class ObservableHorizontalScrollView extends HorizontalScrollView {
    private PanelListener scrollListener = null;

    public ObservableHorizontalScrollView(Context context,
            AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ObservableHorizontalScrollView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void setScrollListener(PanelListener listener) {
        this.scrollListener = listener;
    }

    @Override // android.view.View
    protected void onScrollChanged(int horiz, int vert, int oldHoriz, int oldVert) {
        super.onScrollChanged(horiz, vert, oldHoriz, oldVert);
        if (this.scrollListener != null) {
            this.scrollListener.onScrolled();
            if (horiz <= 0) {
                this.scrollListener.onReachedStart();
            }
            // For example, a child 1500 wide in a view 500 wide at scrollX 1000 gives 1500 <=
            // 1500, so the end is reported.
            if (getChildAt(0).getMeasuredWidth() <= getScrollX() + getWidth()) {
                this.scrollListener.onReachedEnd();
            }
        }
    }
}
