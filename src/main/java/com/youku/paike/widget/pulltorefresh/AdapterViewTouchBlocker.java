/*
 * Touch listener that consumes every event it receives by returning true, so the view it is
 * attached to never handles those touches itself.
 */
package com.youku.paike.widget.pulltorefresh;

import android.view.MotionEvent;
import android.view.View;

final class AdapterViewTouchBlocker implements View.OnTouchListener {
	final PullToRefreshAdapterViewBase pullToRefreshView;

	AdapterViewTouchBlocker(final PullToRefreshAdapterViewBase view) {
		pullToRefreshView = view;
	}

	@Override
	public final boolean onTouch(final View view, final MotionEvent event) {
		return true;
	}
}
