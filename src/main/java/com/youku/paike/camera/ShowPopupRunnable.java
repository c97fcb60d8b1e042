package com.youku.paike.camera;

import android.widget.PopupWindow;

/**
 * Gravity 0 and x 0 leave statusBarHeight as the only placement. gestureHelpButton supplies the window.
 */
final class ShowPopupRunnable implements Runnable {
    final ActivityCamera activity;
    final PopupWindow popup;

    ShowPopupRunnable(ActivityCamera activity, PopupWindow popup) {
        this.activity = activity;
        this.popup = popup;
    }

    @Override
    public final void run() {
        popup.showAtLocation(activity.gestureHelpButton, 0, 0, activity.statusBarHeight);
    }
}
