/*
 * Flips the activity's sinaChecked flag on each click and swaps sinaButton between the
 * connect_1_choose and connect_1 images to match. AddCommentPostTask reads the flag later, when it
 * combines the share choices before posting.
 */
package com.youku.paike;

import android.view.View;

import com.youku.paike.x86.R;

final class AddCommentConnect1ToggleHandler implements View.OnClickListener {
    final Activity_Addcomment activity;

    AddCommentConnect1ToggleHandler(Activity_Addcomment activity) {
        this.activity = activity;
    }

    public final void onClick(View arg0) {
        if (!this.activity.sinaChecked) {
            this.activity.sinaChecked = true;
            this.activity.sinaButton.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.connect_1_choose));
            return;
        }
        this.activity.sinaChecked = false;
        this.activity.sinaButton.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.connect_1));
    }
}
