package com.youku.paike.camera;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Acts on the popup passed in, not activity.gestureHelpPopup. ACTION_DOWN is consumed even when popup
 * is null.
 */
final class DismissWindowOnTouchListener implements View.OnTouchListener {
    final PopupWindow popup;
    private final ActivityCamera activity;

    DismissWindowOnTouchListener(ActivityCamera activity, PopupWindow popup) {
        this.activity = activity;
        this.popup = popup;
    }

    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (popup != null && popup.isShowing()) {
                popup.dismiss();
            }
            return true;
        }
        return false;
    }
}
