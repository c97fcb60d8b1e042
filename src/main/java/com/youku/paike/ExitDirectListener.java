/*
 * Dialog button that clears all notifications, reports the user as inactive, finishes TabMain and
 * exits the app.
 */
package com.youku.paike;

import android.content.DialogInterface;

final class ExitDirectListener implements DialogInterface.OnClickListener {
    final TabMain tabMain;

    ExitDirectListener(TabMain tabMain) {
        this.tabMain = tabMain;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Exits at once. updateIgnored makes a second click do nothing.
        if (tabMain.updateIgnored)
            return;
        // The flag is set before any shutdown step, so a click that repeats during shutdown
        // returns early.
        tabMain.updateIgnored = true;
        tabMain.notificationManager.cancelAll();
        UserStatusReporter.reportInactive();
        tabMain.finish();
        Youku.exitApp();
    }
}
