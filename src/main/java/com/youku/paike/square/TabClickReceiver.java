/*
 * Acts on the tab-click broadcast only when the extras have clickrefresh set to true and typeTab
 * equal to 1; an intent without extras is ignored. When online it settles the pull header and
 * posts a ClickRefreshRunnable 200 ms later, which checks the network again before loading.
 */
package com.youku.paike.square;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.youku.paike.Youku;
import com.youku.paike.util.CommonUtil;
import com.youku.paike.x86.R;

final class TabClickReceiver extends BroadcastReceiver {

    final Activity_Block_Square activity;

    TabClickReceiver(Activity_Block_Square activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent != null && intent.getExtras() != null
                && intent.getExtras().getBoolean("clickrefresh")
                && intent.getExtras().getInt("typeTab") == 1) {
            // When isConnected() is false, it shows the none_network tip and resets the pull view
            // without loading.
            if (!CommonUtil.isConnected()) {
                Youku.showTips(this.activity.getString(R.string.none_network));
                this.activity.pullRefreshScrollView.scheduleReset();
                return;
            }
            this.activity.pullRefreshScrollView.settleHeader();
            // The delayed post goes through uiHandler, so the load starts on the UI thread.
            this.activity.uiHandler.postDelayed(new ClickRefreshRunnable(this), 200L);
        }
    }
}
