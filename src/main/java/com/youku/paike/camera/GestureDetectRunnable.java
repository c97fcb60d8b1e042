/*
 * Runs native gesture detection on the shared 320x240 frameBuffer and publishes the result to the
 * field that the current phase's watcher reads. Each pass with frameReady set reads the camera
 * facing and lastOrientation and prepares the rotation map with them. It then runs gestureDetect
 * and stores either the stable hand rects or the sign flag, chosen by gestureState.
 */
package com.youku.paike.camera;

import com.youku.paike.renderengine.RenderEngine;

/**
 * Detection loop that runs until stopRequested is set. While frameReady is false it
 * spins without detecting.
 */
final class GestureDetectRunnable implements Runnable {
    final ActivityCamera activity;

    GestureDetectRunnable(ActivityCamera activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        while (!this.activity.stopRequested) {
            if (this.activity.frameReady) {
                int cameraMode;
                // cameraMode is 1 for the front camera and 0 for the back.
                if (this.activity.frontCamera) {
                    cameraMode = 1;
                } else {
                    cameraMode = 0;
                }
                // Orientation is read once per pass, so both native calls get the same value.
                int orientation = this.activity.lastOrientation;
                String message = "x86 gesture cameraMode,deviceOriention,gestureDetectState = " + cameraMode + "," + orientation + "," + this.activity.gestureState;
                // States 1 and 3 store hand rects in gesturePoints (read by
                // StartHandRectPollRunnable) and in gestureFrames (read by
                // EndHandRectPollRunnable). States 2 and 4 store gestureSign in gesturePending
                // (FistClenchStartRunnable) and in gestureHandled (FistClenchEndRunnable). Any
                // other state skips detection.
                switch (this.activity.gestureState) {
                    case 1:
                        RenderEngine.initStmapAsRotate(320, 240, orientation, cameraMode);
                        RenderEngine.gestureDetect(this.activity.frameBuffer, 320, 240, 2, 1, orientation, cameraMode);
                        // Each pass replaces the list reference, so a watcher sees the newest
                        // list.
                        this.activity.gesturePoints = RenderEngine.getStableHandRects();
                        break;
                    case 2:
                        RenderEngine.initStmapAsRotate(320, 240, orientation, cameraMode);
                        RenderEngine.gestureDetect(this.activity.frameBuffer, 320, 240, 2, 1, orientation, cameraMode);
                        this.activity.gesturePending = RenderEngine.gestureSign();
                        break;
                    case 3:
                        RenderEngine.initStmapAsRotate(320, 240, orientation, cameraMode);
                        RenderEngine.gestureDetect(this.activity.frameBuffer, 320, 240, 2, 1, orientation, cameraMode);
                        this.activity.gestureFrames = RenderEngine.getStableHandRects();
                        break;
                    case 4:
                        RenderEngine.initStmapAsRotate(320, 240, orientation, cameraMode);
                        RenderEngine.gestureDetect(this.activity.frameBuffer, 320, 240, 2, 1, orientation, cameraMode);
                        this.activity.gestureHandled = RenderEngine.gestureSign();
                        break;
                    default:
                        break;
                }
            }
        }
        String message = "x86 gesture bStopDetectGesture = " + this.activity.stopRequested;
    }
}
