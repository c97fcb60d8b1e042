/*
 * Each click flips renrenChecked on Activity_Addcomment and shows connect_5_choose when the flag
 * becomes true, connect_5 when it becomes false. The flag is one of the six share choices
 * AddCommentPostTask hands to Youku.combineFlags.
 */
package com.youku.paike;

import android.view.View;

import com.youku.paike.x86.R;

final class AddCommentConnect5ToggleListener implements View.OnClickListener {
    final Activity_Addcomment activity;

    AddCommentConnect5ToggleListener(Activity_Addcomment activity) {
        this.activity = activity;
    }

    public final void onClick(View arg0) {
        if (!this.activity.renrenChecked) {
            this.activity.renrenChecked = true;
            this.activity.renrenButton.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.connect_5_choose));
            return;
        }
        this.activity.renrenChecked = false;
        this.activity.renrenButton.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.connect_5));
    }
}
