/*
 * Click handler that asks the activity to show its managed dialog with id 3 through showDialog.
 */
package com.youku.paike;

import android.view.View;

final class RenrenUnboundListener implements View.OnClickListener {
    final Activity_Rerweet activity;

    RenrenUnboundListener(Activity_Rerweet activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        this.activity.showDialog(3);
    }
}
