/*
 * Handles preview-frame messages (code 100) for a CamcorderView and ignores every other code. A
 * frame is only kept when view.endRequested is set: it becomes frameBuffer, isReady is raised, and
 * a detection thread blocked in wait is woken.
 */
package com.youku.paike.camera;

import android.os.Handler;
import android.os.Message;

final class CamcorderHandler extends Handler {

    final CamcorderView view;

    CamcorderHandler(CamcorderView camcorderView) {
        view = camcorderView;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {

            // 预览帧
            case 100:

                if(view.endRequested) {

                    // Keep preview buffer
                    view.frameBuffer = (byte[]) msg.obj;
                    view.isReady = true;

                    // 如果检测系统在等待
                    // Is detection thread wait?
                    if (view.detectThread != null && view.detectThread.getState() == Thread.State.WAITING) {
                        // notify must be called while holding detectThread's monitor, or it throws
                        // IllegalMonitorStateException.
                        synchronized (view.detectThread) {
                            view.detectThread.notify();
                        }
                    }
                }

                break;
        }
    }
}
