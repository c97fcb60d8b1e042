package com.youku.paike.camera;

/**
 * Sends message 8 unless startTimeMs moves during the 5 s sleep. A later watchdog run setting it
 * again stops an earlier one from firing.
 */
final class WatchdogRunnable implements Runnable {

    final ActivityCamera camera;

    WatchdogRunnable(ActivityCamera cam) {
        camera = cam;
    }
	
	@Override
	public final void run() {

        camera.startTimeMs = System.currentTimeMillis();
        try {
            Thread.sleep(5000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        final long finalTime = System.currentTimeMillis();
        if(finalTime - camera.startTimeMs >= 5000) {

            camera.cameraHandler.sendEmptyMessage(8);

        }
    }
}
