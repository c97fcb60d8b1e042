/*
 * Sizes the detail activity's slide area once the video container has a measured height. The big
 * container gets twice the screen height left below the status bar and the video. The airplane
 * container and the white top image each get half of that, so together they fill it.
 * LayoutDoneRunnable is then posted so the animations start after the new sizes take effect.
 */
package com.youku.paike.airport;

import android.view.ViewGroup;

import com.youku.paike.Youku;
import com.youku.paike.util.CommonUtil;

final class LayoutRunnable implements Runnable {

	final Airport_Detail_Activity activity;
	
	LayoutRunnable(Airport_Detail_Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Example: screen 800, status bar 38 and video 300 give (800 - 38 - 300) * 2 = 924, so
		// each half is 462. If videoContainer is not laid out yet its height reads 0.
		activity.slideDistance = (Youku.screenHeight
				- CommonUtil.getStatusBarHeight(activity) - activity.videoContainer
				.getHeight()) * 2;

		ViewGroup.LayoutParams container = activity.airplaneBigContainer
				.getLayoutParams();
		container.width = ViewGroup.LayoutParams.FILL_PARENT;
		container.height = activity.slideDistance;

		ViewGroup.LayoutParams airplaneContainer = activity.airplaneContainer
				.getLayoutParams();
		airplaneContainer.width = ViewGroup.LayoutParams.FILL_PARENT;
		airplaneContainer.height = activity.slideDistance / 2;

		ViewGroup.LayoutParams whiteTop = activity.topWhiteImage
				.getLayoutParams();
		whiteTop.width = ViewGroup.LayoutParams.FILL_PARENT;
		whiteTop.height = activity.slideDistance / 2;

		activity.airplaneBigContainer.post(new LayoutDoneRunnable(this));
	}
}
