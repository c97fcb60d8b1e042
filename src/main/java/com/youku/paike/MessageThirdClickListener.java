/*
 * Passes a click on its row to the message page's notifyPushBox, so tapping the row toggles that
 * checkbox.
 */
package com.youku.paike;

import android.view.View;

final class MessageThirdClickListener implements View.OnClickListener {
    final Activity_More_Message activity;

    MessageThirdClickListener(Activity_More_Message activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.notifyPushBox.performClick();
    }
}
