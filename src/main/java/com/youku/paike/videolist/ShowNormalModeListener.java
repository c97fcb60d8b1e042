/*
 * Click listener that selects type 0 on the editing screen by showing the first check icon and
 * hiding the second. Like the type 1 listener, it clears the stored and displayed password.
 */
package com.youku.paike.videolist;

import android.view.View;

final class ShowNormalModeListener implements View.OnClickListener {
    final Activity_VideoInfo_Editing editing;

    ShowNormalModeListener(Activity_VideoInfo_Editing editing2) {
        this.editing = editing2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        this.editing.check1Icon.setVisibility(View.VISIBLE);
        this.editing.check2Icon.setVisibility(View.INVISIBLE);
        this.editing.type = 0;
        this.editing.password = "";
        this.editing.passwordView.setText("");
    }
}
