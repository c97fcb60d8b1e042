/*
 * Touch listener that closes noneWindow when a touch lands outside it. An outside touch returns
 * true, so it counts as consumed. Any other touch returns false, which leaves it to normal
 * handling.
 */
package com.youku.paike.airport;

import android.view.MotionEvent;
import android.view.View;

final class MainPopupTouchDismiss implements View.OnTouchListener {
    final Airport_Main_Activity activity;

    MainPopupTouchDismiss(Airport_Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // 4 = MotionEvent.ACTION_OUTSIDE
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            if ((this.activity.noneWindow != null) && (this.activity.noneWindow.isShowing())) {
                this.activity.noneWindow.dismiss();
            }
            return true;
        }
        return false;
    }
}
