/*
 * Dismiss listener for ruleWindow. It runs whether MainPopupCloseClickB, MainPopupTouchDismissB or
 * any other path closed the popup, and it calls the same clearPopupShowing as the other
 * main-screen popups.
 */
package com.youku.paike.airport;

import android.widget.PopupWindow;

final class MainPopupDismissListenerB implements PopupWindow.OnDismissListener {
    final Airport_Main_Activity activity;

    MainPopupDismissListenerB(Airport_Main_Activity activity) {
        this.activity = activity;
    }

    /**
     * However ruleWindow closes, the activity is told through clearPopupShowing.
     */
    @Override
    public final void onDismiss() {
        if (AirportUtil.debug) {
            AirportUtil.log("pop_rule onDismiss");
        }
        Airport_Main_Activity.clearPopupShowing(this.activity);
    }
}
