package com.youku.paike;

import android.view.View;

import com.youku.paike.x86.R;

/**
 * Switches Tencent Weibo sharing on or off. Each click flips qweiboChecked and swaps the button
 * icon between connect_4 and connect_4_choose.
 */
final class QweiboResumeListener implements View.OnClickListener {
    final Activity_Rerweet activity;

    QweiboResumeListener(Activity_Rerweet activity) {
        this.activity = activity;
    }

    /**
     * The same qweiboChecked flag and icon are changed by QweiboShareListener, so the two
     * listeners always agree on state.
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
