/*
 * Dismiss listener for throwWindow. It runs whether CameraButtonClick, MyVideoButtonClick,
 * MainPopupTouchDismissC or any other path closed the popup, and it calls the same
 * clearPopupShowing as the other main-screen popups.
 */
package com.youku.paike.airport;

import android.widget.PopupWindow;

final class MainPopupDismissListenerC implements PopupWindow.OnDismissListener {
    final Airport_Main_Activity activity;

    MainPopupDismissListenerC(Airport_Main_Activity activity) {
        this.activity = activity;
    }

    /**
     * However throwWindow closes, the activity is told through clearPopupShowing.
     */
    @Override
    public final void onDismiss() {
        if (AirportUtil.debug) {
            AirportUtil.log("pop_throw onDismiss");
        }
        Airport_Main_Activity.clearPopupShowing(this.activity);
    }
}
