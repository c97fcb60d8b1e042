/*
 * Closes the space screen's head popup when the view it is attached to is clicked.
 */
package com.youku.paike;

import android.view.View;

final class MineDismissDialogListener implements View.OnClickListener {

    final Activity_Space_Mine_New activity;

    MineDismissDialogListener(Activity_Space_Mine_New activity) {
        this.activity = activity;
    }

    public final void onClick(View arg0) {
        // The check makes a click while the popup is already hidden do nothing.
        if (activity.headPopup.isShowing()) {
            activity.headPopup.dismiss();
        }
    }

}
