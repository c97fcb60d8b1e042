/*
 * Stores each touch action on the scroll view for ScrollHandler's state checks and returns false,
 * so the touch is not consumed and normal scrolling continues.
 */
package com.youku.paike.widget.waterfall;

import android.view.MotionEvent;
import android.view.View;

/**
 * 滚动时触摸动作监听
 *
 */
final class ScrollTouchListener implements View.OnTouchListener {

	final PKWaterfallScrollView scrollView;

	ScrollTouchListener(final PKWaterfallScrollView wfScrollView) {
		scrollView = wfScrollView;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent ev) {
		scrollView.touchAction = ev.getAction();
		return false;
	}
}
