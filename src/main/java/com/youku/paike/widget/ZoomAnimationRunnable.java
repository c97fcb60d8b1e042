package com.youku.paike.widget;

/**
 * One frame of a 300 ms zoom: scale grows linearly from oldScale by incrementPerMs, about a fixed
 * centre, and reposts itself until the time is up.
 */
final class ZoomAnimationRunnable implements Runnable {
    final ImageViewTouchBase view;
    final long startTime;
    final float oldScale;
    final float incrementPerMs;
    final float centerX;
    final float centerY;

    ZoomAnimationRunnable(ImageViewTouchBase view, long startTime, float oldScale,
            float incrementPerMs, float centerX, float centerY) {
        this.view = view;
        this.startTime = startTime;
        this.oldScale = oldScale;
        this.incrementPerMs = incrementPerMs;
        this.centerX = centerX;
        this.centerY = centerY;
    }

    @Override
    public void run() {
        float elapsed = Math.min(300.0f, (float) (System.currentTimeMillis() - startTime));
        view.zoomBy(oldScale + incrementPerMs * elapsed, centerX, centerY);
        if (elapsed < 300.0f) {
            view.handler.post(this);
        }
    }
}
