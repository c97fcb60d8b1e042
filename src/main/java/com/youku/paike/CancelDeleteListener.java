/*
 * Click handler for one choice in the avatar dialog: it closes the dialog when one exists, then
 * starts the activity's avatar capture step.
 */
package com.youku.paike;

import android.view.View;

final class CancelDeleteListener implements View.OnClickListener {

    final Activity_Space_Mine_New activity;
    
    CancelDeleteListener(Activity_Space_Mine_New activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.avatarDialog != null) {
            activity.avatarDialog.dismiss();
        }
        Activity_Space_Mine_New.captureAvatarImage(activity);
    }
    
}
