/*
 * Keeps the remaining-characters counter in step with the content field. After each edit it shows
 * wordLimit minus the text length, in red once the limit is passed.
 */
package com.youku.paike;

import android.text.Editable;
import android.text.TextWatcher;

import com.youku.paike.x86.R;

final class ReweetTextWatcher implements TextWatcher {
    private CharSequence lastText;
    final Activity_Rerweet activity;

    ReweetTextWatcher(Activity_Rerweet activity) {
        this.activity = activity;
    }

    public final void afterTextChanged(Editable editable) {
        // With a wordLimit of 140 and 150 characters typed, the counter reads -10 in red. At
        // exactly 140 characters it reads 0 in the normal color.
        if (editable.length() > this.activity.wordLimit) {
            this.activity.wordStatView.setText(this.activity.wordLimit - editable.length() + "");
            this.activity.wordStatView.setTextColor(this.activity.getResources().getColor(R.color.red));
            return;
        }
        this.activity.wordStatView.setText(this.activity.wordLimit - editable.length() + "");
        this.activity.wordStatView.setTextColor(this.activity.getResources().getColor(R.color.add_comment_start_color));
    }

    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Stores the text as it was just before the change.
        this.lastText = charSequence;
    }

    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
