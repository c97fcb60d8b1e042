/*
 * When the broadcast arrives, checks the tabmain_bottom_hide preference against bottomBarLowered.
 * If both are on, updateBottomLayout(true) runs. If both are off, updateBottomLayout(false) runs,
 * and message 12 is sent when the bar is not showing. If only one of them is on, nothing happens.
 */
package com.youku.paike;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.youku.paike.prefs.AppPrefs;

final class BottomHideToggleReceiver extends BroadcastReceiver {
    final TabMain tabMain;

    BottomHideToggleReceiver(TabMain tabMain) {
        this.tabMain = tabMain;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if ((AppPrefs.getBooleanPref("tabmain_bottom_hide")) || (tabMain.bottomBarLowered)) {
            if ((AppPrefs.getBooleanPref("tabmain_bottom_hide")) && (tabMain.bottomBarLowered)) {
                tabMain.updateBottomLayout(true);
            }
        } else {
            tabMain.updateBottomLayout(false);
            if (!tabMain.showingBottomBar)
                tabMain.handler.sendEmptyMessage(12);
        }
    }
}
