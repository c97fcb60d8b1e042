/*
 * Applies message code 100, which SlideDownRunnable and SlideUpRunnable send: arg1 becomes
 * topBar's top margin, for example -4 or 0. All other codes are ignored.
 */
package com.youku.paike.airport;

import android.os.Handler;
import android.os.Message;
import android.widget.RelativeLayout;

final class SlideHandler extends Handler {
    final Airport_Main_Activity activity;

    SlideHandler(Airport_Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        if (message.what == 100) {
            int offset = message.arg1;
            // The cast requires topBar to sit in a RelativeLayout; any other layout params type
            // throws ClassCastException.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.activity.topBar.getLayoutParams();
            layoutParams.topMargin = message.arg1;
            this.activity.topBar.setLayoutParams(layoutParams);
        }
    }
}
