/*
 * Passes a click on its row to commentPushBox through performClick, so the row and the checkbox
 * act as one control.
 */
package com.youku.paike;

import android.view.View;

final class KaixinSecondClickListener implements View.OnClickListener {
    final Activity_More_Kaixin activity;

    KaixinSecondClickListener(Activity_More_Kaixin activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.commentPushBox.performClick();
    }
}
