/*
 * Turns scroll checks into load-more and scroll-state callbacks for PKWaterfallScrollView. What 1
 * tests whether the bottom has been reached and tracks the position as TOP, CENTER or BOTTOM. What
 * 2 takes a polled scrollY in arg1 and compares it with lastScrollY and with the touch action
 * stored by ScrollTouchListener, then reports 0 for stopped, 1 for dragging or 2 for flinging.
 */
package com.youku.paike.widget.waterfall;

import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;

/**
 * 处理滚动视图的滚动事件
 *
 */
final class ScrollHandler extends Handler {

	final PKWaterfallScrollView scrollView;

	// 当前滚动状态
	private int state = 1;

	// 滚动状态：顶部，中间，底部
	private static final int TOP = 1;
	private static final int CENTER = 3;
	private static final int BOTTOM = 2;

	ScrollHandler(final PKWaterfallScrollView wfScrollView) {
		scrollView = wfScrollView;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// Bottom means the content is taller than the view and the view's end is within 20 px of
		// the content's end; for example, content 2000, view 800 and scrollY 1180 give 1980 <=
		// 1980, which counts.
		case 1:
			// 如果滚动到底部
			if (scrollView.content.getMeasuredHeight() > scrollView.getHeight()
					&& scrollView.content.getMeasuredHeight() - 20 <= scrollView
							.getScrollY() + scrollView.getHeight()) {
				// onLoadMore fires only on the transition into BOTTOM; later checks that are still
				// at the bottom call nothing until state has left BOTTOM.
				if (scrollView.edgeListener != null && state != BOTTOM) {
					state = BOTTOM;
					scrollView.edgeListener.onLoadMore();
				} else {
					break;
				}
			} else {
				// 顶部和中间只记录状态
				if (scrollView.getScrollY() != 0) {
					if (scrollView.edgeListener != null) {
						state = CENTER;
					} else {
						break;
					}
				} else {
					if (scrollView.edgeListener != null && state != TOP) {
						state = TOP;
					} else {
						break;
					}
				}
			}
			break;
		case 2:
			if (scrollView.scrollStateListener != null) {
				// An unchanged position with no finger down or moving reports 0 on every poll
				// while idle, so the listener receives repeated stops.
				if (scrollView.lastScrollY == msg.arg1
						&& scrollView.touchAction != MotionEvent.ACTION_DOWN
						&& scrollView.touchAction != MotionEvent.ACTION_MOVE) {
					// 滚动停止
					scrollView.scrollStateListener
							.onScrollStateChanged(0);
				} else {
					// Every change in position is stored, but a change while the last action was
					// ACTION_DOWN, or any action other than MOVE or UP, reports nothing.
					scrollView.lastScrollY = msg.arg1;
					if (scrollView.touchAction == MotionEvent.ACTION_MOVE) {
						// 手指拖动中
						scrollView.scrollStateListener
								.onScrollStateChanged(1);
					} else if (scrollView.touchAction == MotionEvent.ACTION_UP) {
						// 手指抬起后仍在滚动
						scrollView.scrollStateListener
								.onScrollStateChanged(2);
					}
				}
			}
			break;
		default:
			break;
		}
	}
}
