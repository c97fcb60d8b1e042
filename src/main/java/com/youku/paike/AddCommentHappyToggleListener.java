/*
 * Flips the activity's kaixinChecked flag on each click and swaps kaixinButton between the
 * happy_choose and happy images to match. AddCommentPostTask reads the flag later, when it
 * combines the share choices before posting.
 */
package com.youku.paike;

import android.view.View;

import com.youku.paike.x86.R;

final class AddCommentHappyToggleListener implements View.OnClickListener {
    final Activity_Addcomment activity;

    AddCommentHappyToggleListener(Activity_Addcomment activity) {
        this.activity = activity;
    }

    public final void onClick(View arg0) {
        if (!this.activity.kaixinChecked) {
            this.activity.kaixinChecked = true;
            this.activity.kaixinButton.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.happy_choose));
            return;
        }
        this.activity.kaixinChecked = false;
        this.activity.kaixinButton.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.happy));
    }
}
