/*
 * Click listener whose only action is the editing activity's static showPasswordDialog call, so
 * all dialog setup stays in that activity.
 */
package com.youku.paike.videolist;

import android.view.View;

final class ResetClickListener implements View.OnClickListener {
    final Activity_VideoInfo_Editing editing;

    ResetClickListener(Activity_VideoInfo_Editing editing2) {
        this.editing = editing2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // The password row opens the password dialog.
        Activity_VideoInfo_Editing.showPasswordDialog(this.editing);
    }
}
