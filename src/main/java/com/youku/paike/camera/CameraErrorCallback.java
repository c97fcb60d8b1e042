/*
 * Forwards every camera error to the activity's cameraHandler as empty message 7, discarding the
 * error code.
 */
package com.youku.paike.camera;

import android.hardware.Camera;

final class CameraErrorCallback implements Camera.ErrorCallback {

    final ActivityCamera camera;

    CameraErrorCallback(ActivityCamera cam) {

        camera = cam;
    }

    @Override
    public final void onError(int error, Camera cam) {

        camera.cameraHandler.sendEmptyMessage(7);
    }
}
