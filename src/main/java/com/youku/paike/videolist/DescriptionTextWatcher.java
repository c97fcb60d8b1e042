/*
 * Text watcher for the description field of the editing screen that sets the description input's
 * text color to the color_909090 resource on every edit, so the red color set by
 * SaveResultCallback after a rejected description lasts only until the next keystroke.
 */
package com.youku.paike.videolist;

import android.text.Editable;
import android.text.TextWatcher;

import com.youku.paike.x86.R;

final class DescriptionTextWatcher implements TextWatcher {
    final Activity_VideoInfo_Editing editing;

    DescriptionTextWatcher(Activity_VideoInfo_Editing editing2) {
        this.editing = editing2;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable s) {
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence s, int start, int before,
            int count) {
        this.editing.descInput.setTextColor(this.editing.getResources()
                .getColor(R.color.color_909090));
    }
}
