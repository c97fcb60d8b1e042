/*
 * Sets recordButton's background to repeatRecordIcon and its image to rotateCameraIcon, then
 * starts both. It changes views, so it must run on the UI thread.
 */
package com.youku.paike.camera;

final class StartAnimationRunnable implements Runnable {

    final ActivityCamera camera;

    StartAnimationRunnable(ActivityCamera cam) {
        camera = cam;
    }

    @Override
    public final void run() {

        // The background
        camera.recordButton.setBackgroundDrawable(camera.repeatRecordIcon);
        camera.recordButton.setImageDrawable(camera.rotateCameraIcon);

        camera.repeatRecordIcon.start();
        camera.rotateCameraIcon.start();
    }
}
