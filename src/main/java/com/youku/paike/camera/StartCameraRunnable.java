package com.youku.paike.camera;

/**
 * Opens the camera and starts its preview off the UI thread. startPreview posts message 3 (or 7
 * on failure) to cameraHandler when done.
 */
final class StartCameraRunnable implements Runnable {

    final ActivityCamera camera;

    StartCameraRunnable(ActivityCamera cam) {
        camera = cam;
    }

    @Override
    public final void run() {
        camera.startPreview();
    }
}
