/*
 * Copies bodyLayout's measured height and width into surfaceHeight and surfaceWidth. Run it after
 * layout, since measured sizes are zero before the first measure pass.
 */
package com.youku.paike.camera;

final class MeasureRunnable implements Runnable {

    final ActivityCamera camera;

    MeasureRunnable(ActivityCamera cam) {
        camera = cam;
    }

    @Override
    public final void run() {

        // Refresh
        camera.surfaceHeight = camera.bodyLayout.getMeasuredHeight();
        camera.surfaceWidth = camera.bodyLayout.getMeasuredWidth();
    }
}
