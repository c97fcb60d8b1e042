package com.youku.paike.camera;

import com.youku.paike.x86.R;

final class HideGestureViewsRunnable implements Runnable {
    final ActivityCamera activity;

    HideGestureViewsRunnable(ActivityCamera activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The views are hidden and the cartoon and count reset, so the next showing starts fresh.
        this.activity.gestureBox.setVisibility(4);
        this.activity.gestureHint.setVisibility(4);
        this.activity.gestureCartoon.setVisibility(4);
        this.activity.gestureCountText.setVisibility(4);
        this.activity.gestureCartoon.setBackgroundResource(R.drawable.gesture_detect_cartoon_during);
        this.activity.gestureCountText.setText("");
    }
}
