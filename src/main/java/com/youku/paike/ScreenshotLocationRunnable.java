/*
 * Runs after the 20 ms delay set by ScreenshotClickCallback. It starts the current loadTask
 * transition from the cover's captured size and window position, passing maxLines and columns
 * first, the pair sent to Activity_VideoInfo as width and height.
 */
package com.youku.paike;

class ScreenshotLocationRunnable implements Runnable {
    final ScreenshotClickCallback parent;
	private final int width;
	private final int height;
	private final int[] location;

	ScreenshotLocationRunnable(ScreenshotClickCallback callback, int w, int h, int[] p) {
		parent = callback;
		width = w;
		height = h;
		location = p;
	}

    @Override
    public void run() {
		parent.parent.video.loadTask.playTransition(parent.item.video.maxLines, parent.item.video.columns, 
				width, height, location[0], location[1]);
	}
}
