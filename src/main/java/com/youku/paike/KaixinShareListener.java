/*
 * Switches Kaixin sharing on or off. Each click flips the activity's kaixinChecked flag and swaps
 * the button icon between happy and happy_choose to match.
 */
package com.youku.paike;

import android.view.View;

import com.youku.paike.x86.R;

final class KaixinShareListener implements View.OnClickListener {
    final Activity_Rerweet activity;

    KaixinShareListener(Activity_Rerweet activity) {
        this.activity = activity;
    }

    /**
     * The flag set here is read when RerweetSubmitTask combines the six share flags into
     * statusKind.
     */
    public final void onClick(View view) {
        if (this.activity.kaixinChecked) {
            this.activity.kaixinChecked = false;
            this.activity.kaixinShareButton.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.happy));
            return;
        }
        this.activity.kaixinChecked = true;
        this.activity.kaixinShareButton.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.happy_choose));
    }
}
