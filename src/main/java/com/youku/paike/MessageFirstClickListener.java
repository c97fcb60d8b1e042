/*
 * Passes a click on its row to the message page's forwardPushBox, so tapping the row toggles that
 * checkbox.
 */
package com.youku.paike;

import android.view.View;

final class MessageFirstClickListener implements View.OnClickListener {
    final Activity_More_Message activity;

    MessageFirstClickListener(Activity_More_Message activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.forwardPushBox.performClick();
    }
}
