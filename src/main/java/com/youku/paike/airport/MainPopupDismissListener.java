/*
 * Dismiss listener for noneWindow. PickupResultCallback calls markPopupShowing before showing that
 * popup, and this listener calls clearPopupShowing when it closes.
 */
package com.youku.paike.airport;

import android.widget.PopupWindow;

final class MainPopupDismissListener implements PopupWindow.OnDismissListener {
    final Airport_Main_Activity activity;

    MainPopupDismissListener(Airport_Main_Activity activity) {
        this.activity = activity;
    }

    /**
     * However noneWindow closes, the activity is told through clearPopupShowing.
     */
    @Override
    public final void onDismiss() {
        if (AirportUtil.debug) {
            AirportUtil.log("pop_none onDismiss");
        }
        Airport_Main_Activity.clearPopupShowing(this.activity);
    }
}
