package com.youku.paike;

import android.view.View;

import com.youku.paike.x86.R;

/**
 * Switches Qzone sharing on or off. Each click flips qzoneChecked and swaps the button icon
 * between connect_2 and connect_2_choose.
 */
final class QzoneResumeListener implements View.OnClickListener {
    final Activity_Rerweet activity;

    QzoneResumeListener(Activity_Rerweet activity) {
        this.activity = activity;
    }

    /**
     * RerweetSubmitTask later reads qzoneChecked as one of the six flags that it packs into
     * statusKind.
     */
    public final void onClick(View view) {
        if (this.activity.qzoneChecked) {
            this.activity.qzoneChecked = false;
            this.activity.qzoneShareButton.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.connect_2));
            return;
        }
        this.activity.qzoneChecked = true;
        this.activity.qzoneShareButton.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.connect_2_choose));
    }
}
