/*
 * Animates the pull-to-refresh content by a vertical distance over 300 ms. A Scroller computes the
 * position, and the runnable re-posts itself on the owner every 16 ms, moving the content by the
 * change since the previous frame. The scroll listener gets onPullStart when the animation starts
 * and on every frame, and onPullEnd once it ends.
 */
package com.youku.paike.widget.pulltorefresh;

import android.widget.Scroller;

final class SmoothScrollRunnable implements Runnable {
	final PullToRefreshBase pullToRefreshBase;
	/**
	 * Scroller position applied on the previous frame; it is reset to 0 on each new animation so
	 * frame deltas start from the origin.
	 */
	private int lastScrollY;
	private Scroller scroller;

	public SmoothScrollRunnable(final PullToRefreshBase pullToRefreshBase) {
		this.pullToRefreshBase = pullToRefreshBase;
		this.scroller = new Scroller(pullToRefreshBase.getContext());
	}

    public final void stopScroll() {
        this.pullToRefreshBase.removeCallbacks(this);
    }

	/**
	 * The distance is in scroll units and is counted from a start point of 0.
	 */
	public final void smoothScrollBy(final int scrollY) {
		int newScrollY = scrollY;
		// A request of 0 becomes -1, so the Scroller always has a nonzero distance to run.
		if (newScrollY == 0) {
			newScrollY = newScrollY - 1;
		}
		// Drops any pending frame so two animations never drive moveContentAnimated at once.
		stopScroll();
		this.lastScrollY = 0;
		this.scroller.startScroll(0, 0, 0, newScrollY, 300);
		this.pullToRefreshBase.postDelayed(this, 16);
		if (this.pullToRefreshBase.scrollListener != null) {
			this.pullToRefreshBase.scrollListener.onPullStart();
		}
	}

	@Override
	public final void run() {
		boolean more = this.scroller.computeScrollOffset(); // 返回true，表示滚动尚未结束
		final int newScrollY = this.scroller.getCurrY();
		// Only the change since the last frame is applied, e.g. currY 40 after 25 moves the
		// content by 15; the last frame's currY equals the full distance, so the deltas add up to
		// it.
		final int scrollY = newScrollY - lastScrollY;
		// Once the Scroller reports the end, no further frame is posted; a pullState of 2 becomes
		// -1, and other states are left as they are.
		if (!more) {
			if (this.pullToRefreshBase.scrollListener != null) {
				this.pullToRefreshBase.scrollListener.onPullEnd();
			}
			this.pullToRefreshBase.removeCallbacks(this);
			if (this.pullToRefreshBase.pullState == 2) {
			    this.pullToRefreshBase.pullState = -1;
			}
			return;
		}
		if (this.pullToRefreshBase.scrollListener != null) {
			this.pullToRefreshBase.scrollListener.onPullStart();
		}
		PullToRefreshBase.moveContentAnimated(this.pullToRefreshBase, scrollY);
		this.lastScrollY = newScrollY;
		this.pullToRefreshBase.postDelayed(this, 16);
	}
}
