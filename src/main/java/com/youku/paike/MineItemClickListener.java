/*
 * Opens the video info screen for a tapped row of the space list.
 */
package com.youku.paike;

import android.view.View;
import android.widget.AdapterView;

final class MineItemClickListener implements AdapterView.OnItemClickListener {

    final Activity_Space_Mine_New activity;

    MineItemClickListener(Activity_Space_Mine_New activity) {
        this.activity = activity;
    }

    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions 0 and 1 open nothing. Position 2 is the first row that reaches openVideoInfo,
        // and it receives the raw list position.
        if (position > 1) {
            Activity_Space_Mine_New.openVideoInfo(activity, position);
        }
    }
}
