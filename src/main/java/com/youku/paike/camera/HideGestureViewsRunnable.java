/*
 * Hides the gesture box and every gesture tip view, then restores the tip's default cartoon
 * background and clears its text, so the next tip starts from that default.
 */
package com.youku.paike.camera;

import android.view.View;

import com.youku.paike.x86.R;

final class HideGestureViewsRunnable implements Runnable {
    final ActivityCamera activity;

    HideGestureViewsRunnable(ActivityCamera activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.gestureBox.setVisibility(View.INVISIBLE);
        this.activity.gestureTipLayout.setVisibility(View.INVISIBLE);
        this.activity.gestureTipContent.setVisibility(View.INVISIBLE);
        this.activity.gestureTipText.setVisibility(View.INVISIBLE);
        this.activity.gestureTipContent.setBackgroundResource(R.drawable.gesture_detect_cartoon_during);
        this.activity.gestureTipText.setText("");
    }
}
