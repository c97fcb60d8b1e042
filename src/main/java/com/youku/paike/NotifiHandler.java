/*
 * Handles messages for Activity_Message_Notifi. Only message 3 does anything: it shows the no-data
 * tip when dataList is empty and hides it otherwise.
 */
package com.youku.paike;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.youku.paike.x86.R;

final class NotifiHandler extends Handler {
    final Activity_Message_Notifi activity;

    NotifiHandler(Activity_Message_Notifi activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 3:
                // Returns early after showing the tip, so the hide below is skipped.
                if (this.activity.dataList.size() == 0) {
                    this.activity.emptyTipView.setVisibility(View.VISIBLE);
                    this.activity.emptyTextView.setText(R.string.none_fetch_data_tip);
                    return;
                }
                this.activity.emptyTipView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
