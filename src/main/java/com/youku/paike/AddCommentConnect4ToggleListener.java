/*
 * Each click flips qweiboChecked on Activity_Addcomment and shows connect_4_choose when the flag
 * becomes true, connect_4 when it becomes false. The flag is one of the six share choices
 * AddCommentPostTask hands to Youku.combineFlags.
 */
package com.youku.paike;

import android.view.View;

import com.youku.paike.x86.R;

final class AddCommentConnect4ToggleListener implements View.OnClickListener {
    final Activity_Addcomment activity;

    AddCommentConnect4ToggleListener(Activity_Addcomment activity) {
        this.activity = activity;
    }

    public final void onClick(View arg0) {
        if (!this.activity.qweiboChecked) {
            this.activity.qweiboChecked = true;
            this.activity.qweiboButton.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.connect_4_choose));
            return;
        }
        this.activity.qweiboChecked = false;
        this.activity.qweiboButton.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.connect_4));
    }
}
