/*
 * Detects device shaking from a three-axis sensor while previewing. It samples at most every 200
 * ms and keeps each axis value from the last sample in the activity fields zoomLevel, touchDownY
 * and touchLastY. Any axis changing by more than 0.5 sets shaking and schedules a check one second
 * later, which refocuses if the device has settled by then.
 */
package com.youku.paike.camera;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

final class ShakeSensorListener implements SensorEventListener {

    boolean shaking;

    ShakeSensorListener(ActivityCamera cam) {
        camera = cam;
    }

    final ActivityCamera camera;

	@Override
	public final void onAccuracyChanged(Sensor sensor, int accuracy) {}

    @Override
    public final void onSensorChanged(SensorEvent sensorEvent) {

        float x, y, z;
        float dx, dy, dz;

        if (camera.previewing) {

            long now = System.currentTimeMillis();
            // Events arriving within 200 ms of the last sample are dropped.
            if (now - camera.sensorStartTime >= 200) {
                camera.sensorStartTime = now;

                x = sensorEvent.values[0];
                y = sensorEvent.values[1];
                z = sensorEvent.values[2];

                dx = x - camera.zoomLevel;
                dy = y - camera.touchDownY;
                dz = z - camera.touchLastY;

                camera.zoomLevel = x;
                camera.touchDownY = y;
                camera.touchLastY = z;

                // Example: an x value moving from 0.1 to 0.8 gives dx 0.7, which is above 0.5, so
                // this counts as shaking.
                if (Math.abs(dx) > 0.5 || Math.abs(dy) > 0.5 || Math.abs(dz) > 0.5) {

                    // handle turbulance
                    shaking = true;
                    camera.autofocusImage.postDelayed(new ShakeResetRunnable(this), 1000);

                } else {
                    shaking = false;
                }
            }
        }
    }
}
