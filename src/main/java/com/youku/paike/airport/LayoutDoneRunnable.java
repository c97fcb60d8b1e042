/*
 * Runs one post after LayoutRunnable has changed the sizes. It hides the bottom start image,
 * builds the activity's animations and starts slideInAnimation on the big airplane container.
 */
package com.youku.paike.airport;

import android.view.View;

final class LayoutDoneRunnable implements Runnable {

	final LayoutRunnable layoutRunnable;
	
	LayoutDoneRunnable(LayoutRunnable runnable) {
		layoutRunnable = runnable;
	}

	@Override
	public final void run() {
		layoutRunnable.activity.bottomStartImage.setVisibility(View.GONE);

		layoutRunnable.activity.initAnimations();

		layoutRunnable.activity.airplaneBigContainer.setAnimation(layoutRunnable.activity.slideInAnimation);
		layoutRunnable.activity.slideInAnimation.start();
	}
}
