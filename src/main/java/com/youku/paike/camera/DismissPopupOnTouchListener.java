/*
 * Touch listener that dismisses the activity's gestureHelpPopup when a press starts on the view
 * and the popup is showing.
 */
package com.youku.paike.camera;

import android.view.MotionEvent;
import android.view.View;

final class DismissPopupOnTouchListener implements View.OnTouchListener {
    private final ActivityCamera activity;

    DismissPopupOnTouchListener(ActivityCamera activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (this.activity.gestureHelpPopup != null && this.activity.gestureHelpPopup.isShowing()) {
                this.activity.gestureHelpPopup.dismiss();
            }
            // Every ACTION_DOWN is consumed, even with no popup showing; other actions return
            // false and pass on.
            return true;
        }
        return false;
    }
}
