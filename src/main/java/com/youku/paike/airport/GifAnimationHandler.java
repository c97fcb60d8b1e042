/*
 * Handles the animation message codes. Codes 1 and 2 both lead to startDetailActivity, so the
 * detail screen opens whether the GIF finished or failed. Any other code is ignored.
 */
package com.youku.paike.airport;

import android.os.Handler;
import android.os.Message;

final class GifAnimationHandler extends Handler {
    final Airport_GifAnimation_Activity activity;

    GifAnimationHandler(Airport_GifAnimation_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            default:
                return;
            case 1:
                Airport_GifAnimation_Activity.startDetailActivity(this.activity);
                return;
            // Case 2 has no body and leaves the switch, which reaches the same startDetailActivity
            // call below.
            case 2:
        }
        Airport_GifAnimation_Activity.startDetailActivity(this.activity);
    }
}
