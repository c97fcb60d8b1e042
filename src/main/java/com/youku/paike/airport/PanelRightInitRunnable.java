/*
 * Positions aircraftLoading2 with a negative left margin of one less than its width and a top
 * margin of 100 dp, the same placement used for aircraftLoading1.
 */
package com.youku.paike.airport;

import android.widget.RelativeLayout;

import com.youku.paike.util.CommonUtil;

final class PanelRightInitRunnable implements Runnable {
    final Airport_Main_Activity activity;

    PanelRightInitRunnable(Airport_Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        // For example, a width of 120 px gives -119. If the view has not been laid out yet,
        // getWidth is 0 and the margin becomes 1.
        layoutParams.leftMargin = (-this.activity.aircraftLoading2.getWidth() + 1);
        layoutParams.topMargin = CommonUtil.dpToPx(100.0F);
        this.activity.aircraftLoading2.setLayoutParams(layoutParams);
    }
}
