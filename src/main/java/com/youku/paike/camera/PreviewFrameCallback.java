package com.youku.paike.camera;

import android.hardware.Camera;
import android.os.Message;

/**
 * Posts every preview frame to camcorderHandler and copies every fifth frame into frameBuffer for
 * the detection thread.
 */
final class PreviewFrameCallback implements Camera.PreviewCallback {

    final ActivityCamera camera;
    int frameCount;
    int frameInterval;

    PreviewFrameCallback(ActivityCamera cam) {
        camera = cam;
        frameCount = 0;
        frameInterval = 5;
    }

    @Override
    public final void onPreviewFrame(byte[] data, Camera camera) {

        // 预览通知接收
        if(data != null) {
            final Message msg = Message.obtain();
            msg.what = 100;
            msg.obj = data;
            this.camera.camcorderHandler.sendMessage(msg);

        }

        // Send preview frame to frame thread
        if(data != null && this.camera.thread != null && this.camera.thread.isAlive()) {

            // Create buffer if missing
            if(this.camera.frameBuffer == null) {
                // Buffer is sized once from the first frame, so the preview size must not change
                // while the detection thread runs.
                this.camera.frameBuffer = new byte[data.length];
            }

            // Only copy when satisfy interval
            frameCount++;
            // With interval 5, frames 5, 10 and so on are copied. frameReady is true only right
            // after a copy, and the counter returns to 0.
            if(frameCount % frameInterval == 0) {
                this.camera.frameReady = true;
                frameCount = 0;
                System.arraycopy(data, 0, this.camera.frameBuffer, 0, data.length);
            } else {
                this.camera.frameReady = false;
            }
        }
    }
}
