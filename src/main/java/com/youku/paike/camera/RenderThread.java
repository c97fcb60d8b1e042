/*
 * While view.detecting is set, renders each ready frame: it clears isReady, draws frameBuffer at
 * cameraOrientation into previewData, and then waits on its own monitor until it is notified.
 */
package com.youku.paike.camera;

final class RenderThread extends Thread {

    final CamcorderView view;

    RenderThread(CamcorderView camcorderView) {
        view = camcorderView;
    }

    @Override
    public final void run() {
        synchronized (this) {
            while (view.detecting) {
                if (view.isReady) {
                    // isReady is cleared before rendering, so a frame that arrives during the
                    // render raises it again.
                    view.isReady = false;
                    if (view.renderEngine != null)
                        view.renderEngine.renderFrame(view.cameraOrientation, view.frameBuffer, view.previewData);
                    try {
                        synchronized (this) {
                            this.wait();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
