/*
 * Switches Sina sharing on or off. Each click flips sinaChecked and swaps the button icon between
 * connect_1 and connect_1_choose.
 */
package com.youku.paike;

import android.view.View;

import com.youku.paike.x86.R;

final class SinaShareListener implements View.OnClickListener {
    final Activity_Rerweet activity;

    SinaShareListener(Activity_Rerweet activity) {
        this.activity = activity;
    }

    /**
     * sinaChecked is the first of the six flags that RerweetSubmitTask packs into statusKind.
     */
    public final void onClick(View view) {
        if (this.activity.sinaChecked) {
            this.activity.sinaChecked = false;
            this.activity.sinaShareButton.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.connect_1));
            return;
        }
        this.activity.sinaChecked = true;
        this.activity.sinaShareButton.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.connect_1_choose));
    }
}
