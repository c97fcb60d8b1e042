/*
 * Grid used inside a PullToRefreshGridView: public setEmptyView calls are routed to the owner's
 * setEmptyView2, while attachEmptyView sets the empty view directly on the grid.
 */
package com.youku.paike.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.widget.GridView;

final class InnerGridView extends GridView implements EmptyViewSetter {
	final PullToRefreshGridView pullToRefreshView;

	public InnerGridView(final PullToRefreshGridView view, final Context context, final AttributeSet attrs) {
		super(context, attrs);
		pullToRefreshView = view;
	}

	/**
	 * Goes straight to the superclass, so setting the empty view here does not call back into the
	 * owner.
	 */
	@Override
	public final void attachEmptyView(View view) {
		super.setEmptyView(view);
	}

	/**
	 * Widens the protected View method to public access.
	 */
	@Override
	public final ContextMenu.ContextMenuInfo getContextMenuInfo() {
		return super.getContextMenuInfo();
	}

	@Override
	public final void setEmptyView(View view) {
		pullToRefreshView.setEmptyView2(view);
	}
}
