/*
 * Shuts the app down when the user confirms. It clears all notifications, reports the user as
 * inactive, finishes TabMain, exits the app, and then saves and releases the click statistics.
 */
package com.youku.paike;

import android.content.DialogInterface;

import com.youku.paike.util.ClickStats;

final class ExitConfirmListener implements DialogInterface.OnClickListener {
    final TabMain tabMain;

    ExitConfirmListener(TabMain tabMain) {
        this.tabMain = tabMain;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        tabMain.notificationManager.cancelAll();
        UserStatusReporter.reportInactive();
        tabMain.finish();
        Youku.exitApp();
        // The statistics are saved before release is called, so they are written out first.
        ClickStats.save();
        ClickStats.release();
    }
}
