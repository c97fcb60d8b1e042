/*
 * Opens dialog 0 on the Kaixin page only when the network is available and no unbind is running.
 * forwardPushState is set by KaixinUnbindConfirmListener and cleared by QweiboUnbindTask.
 */
package com.youku.paike;

import android.view.View;

import com.youku.paike.x86.R;

final class KaixinBindClickListener implements View.OnClickListener {
    final Activity_More_Kaixin activity;

    KaixinBindClickListener(Activity_More_Kaixin activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!Youku.isNetworkAvailable()) {
            Youku.showToastById(R.string.none_network);
        } else if (!activity.forwardPushState) {
            activity.showDialog(0);
        }
    }
}
