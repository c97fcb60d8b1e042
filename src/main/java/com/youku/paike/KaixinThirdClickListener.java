/*
 * Passes a click on its row to forwardPushBox through performClick. KaixinSaveClickListener later
 * reads that box to store the forward mode.
 */
package com.youku.paike;

import android.view.View;

final class KaixinThirdClickListener implements View.OnClickListener {
    final Activity_More_Kaixin activity;

    KaixinThirdClickListener(Activity_More_Kaixin activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.forwardPushBox.performClick();
    }
}
