/*
 * Makes switchLayout clickable again; it changes a view, so it must run on the UI thread.
 */
package com.youku.paike.camera;

final class EnableClickRunnable implements Runnable {

    final ActivityCamera camera;

    EnableClickRunnable(ActivityCamera cam) {
        camera = cam;
    }

    @Override
    public final void run() {
        camera.switchLayout.setClickable(true);
    }
}
