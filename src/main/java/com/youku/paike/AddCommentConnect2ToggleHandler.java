/*
 * Flips the activity's qqChecked flag on each click and swaps qqButton between the
 * connect_2_choose and connect_2 images to match. AddCommentPostTask reads the flag later, when it
 * combines the share choices before posting.
 */
package com.youku.paike;

import android.view.View;

import com.youku.paike.x86.R;

final class AddCommentConnect2ToggleHandler implements View.OnClickListener {
    final Activity_Addcomment activity;

    AddCommentConnect2ToggleHandler(Activity_Addcomment activity) {
        this.activity = activity;
    }

    public final void onClick(View arg0) {
        if (!this.activity.qqChecked) {
            this.activity.qqChecked = true;
            this.activity.qqButton.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.connect_2_choose));

        } else {
            this.activity.qqChecked = false;
            this.activity.qqButton.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.connect_2));

        }
    }
}
