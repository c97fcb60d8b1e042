/*
 * Click handler for the other avatar dialog choice: it closes the dialog when one exists, then
 * hands off to the activity's avatar picking step.
 */
package com.youku.paike;

import android.view.View;

final class ConfirmDeleteListener3 implements View.OnClickListener {

    final Activity_Space_Mine_New activity;
    
    ConfirmDeleteListener3(Activity_Space_Mine_New activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        if (activity.avatarDialog != null) {
            activity.avatarDialog.dismiss();
        }
        Activity_Space_Mine_New.pickAvatarImage(activity);
    }
    
}
