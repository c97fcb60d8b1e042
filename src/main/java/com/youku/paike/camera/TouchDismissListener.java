/*
 * Resets the activity's timer state on every touch down or up. It returns false, so the touch is
 * not consumed and the view still handles it.
 */
package com.youku.paike.camera;

import android.view.MotionEvent;
import android.view.View;

final class TouchDismissListener implements View.OnTouchListener {

    final ActivityCamera camera;

    TouchDismissListener(ActivityCamera cam) {
        camera = cam;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent e) {

        if(e.getAction() == MotionEvent.ACTION_DOWN || e.getAction() == MotionEvent.ACTION_UP) {
            camera.resetTimerState();
        }

        return false;
    }
}
