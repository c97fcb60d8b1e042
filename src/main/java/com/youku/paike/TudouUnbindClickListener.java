package com.youku.paike;

import android.view.View;

import com.youku.paike.x86.R;

/**
 * {@link View.OnClickListener} for the unbinding button on Tudou page. This
 * listener checks the network connection and whether an unbinding is already
 * running, then shows the unbinding confirm dialog.
 */
final class TudouUnbindClickListener implements View.OnClickListener {

    final Activity_More_Tudou activity;

    /**
     * Constructs a new {@link TudouUnbindClickListener}.
     */
    TudouUnbindClickListener(Activity_More_Tudou activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (!Youku.isNetworkAvailable()) {
            Youku.showToastById(R.string.none_network);
        } else if (!activity.busyFlag) {
            activity.showDialog(0);
        }
    }

}
