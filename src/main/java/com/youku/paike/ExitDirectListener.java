package com.youku.paike;

import android.content.DialogInterface;

final class ExitDirectListener implements DialogInterface.OnClickListener {
    final TabMain tabMain;

    ExitDirectListener(TabMain tabMain) {
        this.tabMain = tabMain;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Exits at once. updateHandled makes a second click do nothing.
        if (tabMain.updateHandled)
            return;
        TabMain.markUpdateHandled(tabMain);
        tabMain.notificationManager.cancelAll();
        UserStatusReporter.reportInactive();
        tabMain.finish();
        Youku.exitApp();
    }
}
