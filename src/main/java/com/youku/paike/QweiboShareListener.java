/*
 * Switches Tencent Weibo sharing on or off. Each click flips qweiboChecked and swaps the button
 * icon between connect_4 and connect_4_choose.
 */
package com.youku.paike;

import android.view.View;

import com.youku.paike.x86.R;

final class QweiboShareListener implements View.OnClickListener {
    final Activity_Rerweet activity;

    QweiboShareListener(Activity_Rerweet activity) {
        this.activity = activity;
    }

    /**
     * RerweetSubmitTask reads qweiboChecked as one of the six flags that it packs into statusKind.
     */
    public final void onClick(View view) {
        if (this.activity.qweiboChecked) {
            this.activity.qweiboChecked = false;
            this.activity.qweiboShareButton.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.connect_4));
            return;
        }
        this.activity.qweiboChecked = true;
        this.activity.qweiboShareButton.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.connect_4_choose));
    }
}
