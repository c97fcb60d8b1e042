/*
 * Handles the star activity's UI-thread messages; only 101 is acted on, making the grid focusable
 * in touch mode and updating the fetch tip.
 */
package com.youku.paike;

import android.os.Handler;
import android.os.Message;

final class StarHandler extends Handler {
    final Activity_Category_Star star;

    StarHandler(Activity_Category_Star star) {
        super();
        this.star = star;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 101:
                star.pullToRefreshGrid.setFocusableInTouchMode(true);
                Activity_Category_Star.updateFetchTipVisibility(star);
            // Case 101 falls through to this return.
            default:
                return;
        }
    }
}
