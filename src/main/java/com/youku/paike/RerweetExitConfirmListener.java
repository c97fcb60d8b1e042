/*
 * Confirm button of the exit dialog. It clears the static fromLogin flag, finishes the activity
 * and, when showAnim is set, plays the slide-out exit.
 */
package com.youku.paike;

import android.content.DialogInterface;

import com.youku.paike.x86.R;

final class RerweetExitConfirmListener implements DialogInterface.OnClickListener {
    final Activity_Rerweet activity;

    RerweetExitConfirmListener(Activity_Rerweet activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        Activity_Rerweet.fromLogin = false;
        this.activity.finish();
        // overridePendingTransition has to follow finish directly, or it would not apply to this
        // exit.
        if (this.activity.showAnim) {
            this.activity.overridePendingTransition(0, R.anim.comment_from_bottom_out);
        }
    }
}
