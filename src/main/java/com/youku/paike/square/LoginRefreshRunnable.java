/*
 * Runs 200 ms after a login refresh broadcast and checks the network again. When offline it shows
 * a tip, hides the progress bar, clears loading and resets the pull view; when online with no load
 * running, it sets loading and calls loadData with both flags false.
 */
package com.youku.paike.square;

import android.view.View;

import com.youku.paike.Youku;
import com.youku.paike.util.CommonUtil;
import com.youku.paike.x86.R;

final class LoginRefreshRunnable implements Runnable {

    final LoginRefreshReceiver receiver;

    LoginRefreshRunnable(LoginRefreshReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void run() {
        Activity_Block_Square activity = this.receiver.activity;
        if (!CommonUtil.isConnected()) {
            Youku.showTips(activity.getString(R.string.none_network));
            activity.progressBar.setVisibility(View.GONE);
            activity.loading = false;
            activity.pullRefreshScrollView.scheduleReset();
        } else if (!activity.loading) {
            activity.loading = true;
            activity.loadData(false, false);
        }
    }
}
