package com.youku.paike;

import android.view.View;

import com.youku.paike.x86.R;

/**
 * Switches Renren sharing on or off. Each click flips renrenChecked and swaps the button icon
 * between connect_5 and connect_5_choose.
 */
final class RenrenShareListener implements View.OnClickListener {
    final Activity_Rerweet activity;

    RenrenShareListener(Activity_Rerweet activity) {
        this.activity = activity;
    }

    /**
     * RerweetSubmitTask reads renrenChecked when it packs the six share flags into statusKind at
     * submit time.
     */
    public final void onClick(View view) {
        if (this.activity.renrenChecked) {
            this.activity.renrenChecked = false;
            this.activity.renrenShareButton.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.connect_5));
            return;
        }
        this.activity.renrenChecked = true;
        this.activity.renrenShareButton.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.connect_5_choose));
    }
}
