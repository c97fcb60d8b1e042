/*
 * Click listener that selects type 1 on the editing screen by showing the second check icon and
 * hiding the first. It also clears both the stored password and the password view.
 */
package com.youku.paike.videolist;

import android.view.View;

final class ShowAltModeListener implements View.OnClickListener {
    final Activity_VideoInfo_Editing editing;

    ShowAltModeListener(Activity_VideoInfo_Editing editing2) {
        this.editing = editing2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        this.editing.check1Icon.setVisibility(View.INVISIBLE);
        this.editing.check2Icon.setVisibility(View.VISIBLE);
        this.editing.type = 1;
        this.editing.password = "";
        this.editing.passwordView.setText("");
    }
}
