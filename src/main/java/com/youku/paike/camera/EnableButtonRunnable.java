/*
 * Re-enables the activity's recordButton; it changes a view, so it must run on the UI thread.
 */
package com.youku.paike.camera;

final class EnableButtonRunnable implements Runnable {

    final ActivityCamera camera;

    EnableButtonRunnable(ActivityCamera cam) {
        camera = cam;
    }

    @Override
    public final void run() { 
        camera.recordButton.setEnabled(true);
    }
}
