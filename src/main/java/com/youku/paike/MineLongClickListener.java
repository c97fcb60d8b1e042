/*
 * Takes every long press on its view.
 */
package com.youku.paike;

import android.view.View;

final class MineLongClickListener implements View.OnLongClickListener {

    final Activity_Space_Mine_New activity;

    MineLongClickListener(Activity_Space_Mine_New activity) {
        this.activity = activity;
    }

    public final boolean onLongClick(View v) {
        // Returning true consumes the long press, so no other long-click handling or context menu
        // runs.
        return true;
    }

}
