/*
 * Parks aircraftLoading3 against the right edge of its RelativeLayout parent, 100 dp from the top.
 * A negative right margin of one less than its width leaves only a 1 px strip inside.
 */
package com.youku.paike.airport;

import android.widget.RelativeLayout;

import com.youku.paike.util.CommonUtil;

final class PanelEdgeInitRunnable implements Runnable {
    final Airport_Main_Activity activity;

    PanelEdgeInitRunnable(Airport_Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // -2 is WRAP_CONTENT for both width and height.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        // 11 = RelativeLayout.ALIGN_PARENT_RIGHT
        layoutParams.addRule(11);
        // The width is read when the runnable runs; for example, 120 px gives -119. If the view
        // has not been laid out yet, getWidth is 0 and the margin becomes 1.
        layoutParams.rightMargin = (-this.activity.aircraftLoading3.getWidth() + 1);
        layoutParams.topMargin = CommonUtil.dpToPx(100.0F);
        this.activity.aircraftLoading3.setLayoutParams(layoutParams);
    }
}
