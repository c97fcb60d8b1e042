/*
 * Turns each chronometer tick into an empty message with what 0 on the activity's cameraHandler,
 * so that handler does the tick's work.
 */
package com.youku.paike.camera;

import android.widget.Chronometer;

/**
 * 计时监听器
 */
final class ChronometerTickListener implements Chronometer.OnChronometerTickListener {

    private final ActivityCamera activity;

    ChronometerTickListener(ActivityCamera activity) {
        this.activity = activity;
    }

    @Override
    public final void onChronometerTick(final Chronometer chronometer) {
        this.activity.cameraHandler.sendEmptyMessage(0);
    }
}
