/*
 * Slides the top bar in or out on the top-move broadcast, but only while tab 1 is current. An isUp
 * extra of true plays the show animation, and false or missing plays the hide animation; an intent
 * without extras is ignored.
 */
package com.youku.paike.square;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.youku.paike.TabMain;

final class TopMoveReceiver extends BroadcastReceiver {

    final Activity_Block_Square activity;

    TopMoveReceiver(Activity_Block_Square activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (TabMain.getCurrentTab() != 1) {
            return;
        }
        if (intent.getExtras() != null) {
            if (intent.getExtras().getBoolean("isUp")) {
                this.activity.topNavigation.startAnimation(this.activity.showTopAnim);
                return;
            }
            this.activity.topNavigation.startAnimation(this.activity.hideTopAnim);
        }
    }
}
