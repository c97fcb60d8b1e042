package com.youku.paike.airport;

import android.widget.PopupWindow;

final class MainPopupDismissListener implements PopupWindow.OnDismissListener {
    final Airport_Main_Activity activity;

    MainPopupDismissListener(Airport_Main_Activity activity) {
        this.activity = activity;
    }

    /**
     * However noneWindow closes, the activity is told through onPopupDismissed.
     */
    @Override
    public final void onDismiss() {
        if (AirportUtil.debug) {
            AirportUtil.log("pop_none onDismiss");
        }
        this.activity.onPopupDismissed();
    }
}
