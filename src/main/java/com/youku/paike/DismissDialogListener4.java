/*
 * Click handler that only closes the activity's avatar dialog; when no dialog exists the click has
 * no effect.
 */
package com.youku.paike;

import android.view.View;

final class DismissDialogListener4 implements View.OnClickListener {

    final Activity_Space_Mine_New activity;
    
    DismissDialogListener4(Activity_Space_Mine_New activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        if (activity.avatarDialog != null) {
            activity.avatarDialog.dismiss();
        }
    }
    
}
