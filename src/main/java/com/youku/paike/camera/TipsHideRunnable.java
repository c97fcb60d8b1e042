package com.youku.paike.camera;

/**
 * Hides the first-use tip three seconds after it was shown, by message 6 to cameraHandler.
 */
final class TipsHideRunnable implements Runnable {

    final ActivityCamera camera;

    TipsHideRunnable(ActivityCamera cam) {
        camera = cam;
    }

    @Override
    public final void run() {
        try {
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        camera.cameraHandler.sendEmptyMessage(6);
    }
}
