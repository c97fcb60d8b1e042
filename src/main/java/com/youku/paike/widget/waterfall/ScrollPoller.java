/*
 * Background loop that, while scrollView.running holds, posts the current scrollY as what 2 to the
 * scroll view's handler about every 100 ms, which lets ScrollHandler detect stops; while scroll
 * events are suppressed it only sleeps.
 */
package com.youku.paike.widget.waterfall;

import android.os.Message;

/**
 * 定时检查滚动位置的线程
 *
 */
final class ScrollPoller implements Runnable {

	final PKWaterfallScrollView scrollView;

	ScrollPoller(final PKWaterfallScrollView wfScrollView) {
		scrollView = wfScrollView;
	}

	@Override
	public final void run() {
		while (scrollView.running) {
			if (scrollView.suppressScrollEvents) {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				continue;
			}
			Message msg = scrollView.handler
					.obtainMessage(2);
			msg.arg1 = scrollView.getScrollY();
			scrollView.handler.sendMessage(msg);
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
