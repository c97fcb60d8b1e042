/*
 * Passes a click on its row to uploadPushBox through performClick, so tapping the row toggles that
 * checkbox like a direct tap.
 */
package com.youku.paike;

import android.view.View;

final class KaixinFirstClickListener implements View.OnClickListener {
    final Activity_More_Kaixin activity;

    KaixinFirstClickListener(Activity_More_Kaixin activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.uploadPushBox.performClick();
    }
}
