/*
 * Handles the login refresh broadcast registered in onCreate. When online it settles the pull
 * header and posts a LoginRefreshRunnable on uiHandler 200 ms later, which checks the network
 * again before loading.
 */
package com.youku.paike.square;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.youku.paike.Youku;
import com.youku.paike.util.CommonUtil;
import com.youku.paike.x86.R;

final class LoginRefreshReceiver extends BroadcastReceiver {

    final Activity_Block_Square activity;

    LoginRefreshReceiver(Activity_Block_Square activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // When isConnected() is false, it shows the tip and resets the pull view without a delayed
        // load.
        if (!CommonUtil.isConnected()) {
            Youku.showTips(this.activity.getString(R.string.none_network));
            this.activity.pullRefreshScrollView.scheduleReset();
            return;
        }
        // The runnable rechecks the network because the connection can drop during the 200 ms
        // delay.
        this.activity.pullRefreshScrollView.settleHeader();
        this.activity.uiHandler.postDelayed(new LoginRefreshRunnable(this), 200L);
    }
}
