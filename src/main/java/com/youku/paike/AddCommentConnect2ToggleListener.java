/*
 * Each click flips qqChecked on Activity_Addcomment and shows connect_2_choose when the flag
 * becomes true, connect_2 when it becomes false. The flag is one of the six share choices
 * AddCommentPostTask combines.
 */
package com.youku.paike;

import android.view.View;

import com.youku.paike.x86.R;

final class AddCommentConnect2ToggleListener implements View.OnClickListener {
    final Activity_Addcomment activity;

    AddCommentConnect2ToggleListener(Activity_Addcomment activity) {
        this.activity = activity;
    }

    public final void onClick(View arg0) {
        if (!this.activity.qqChecked) {
            this.activity.qqChecked = true;
            this.activity.qqButton.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.connect_2_choose));
            return;
        }
        this.activity.qqChecked = false;
        this.activity.qqButton.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.connect_2));
    }
}
