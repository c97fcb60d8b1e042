/*
 * On each broadcast it receives, sets uploadingIcon to INVISIBLE. The icon keeps its space in the
 * layout, unlike GONE.
 */
package com.youku.paike;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

final class HideViewReceiver extends BroadcastReceiver {
    final TabMain tabMain;

    HideViewReceiver(TabMain tabMain) {
        this.tabMain = tabMain;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        tabMain.uploadingIcon.setVisibility(View.INVISIBLE);
    }
}
