/*
 * Sets recordButton's image to rotateCameraIconReverse and starts that animation. It changes
 * views, so it must run on the UI thread.
 */
package com.youku.paike.camera;

final class ShowAnimationRunnable implements Runnable {

    final ActivityCamera camera;

    ShowAnimationRunnable(ActivityCamera cam) {
        camera = cam;
    }

    @Override
    public final void run() {

        // 开始动画
        camera.recordButton.setImageDrawable(camera.rotateCameraIconReverse);
        camera.rotateCameraIconReverse.start();
    }
}
