/*
 * Dialog button that either starts the update download or exits the app, and updateIgnored lets
 * only the first click act. With a network, it calls showDownloadDialog(false). Without one, it
 * shows a tip, closes the dialog, clears notifications, reports the user as inactive and exits.
 */
package com.youku.paike;

import android.content.DialogInterface;

import com.youku.paike.x86.R;

final class NetworkRetryExitListener implements DialogInterface.OnClickListener {
    final TabMain tabMain;

    NetworkRetryExitListener(TabMain tabMain) {
        this.tabMain = tabMain;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (tabMain.updateIgnored)
            return;
        tabMain.updateIgnored = true;
        if (Youku.isConnected) {
            tabMain.showDownloadDialog(false);
            return;
        }
        Youku.showTips(tabMain.getString(R.string.none_network));
        dialog.dismiss();
        tabMain.notificationManager.cancelAll();
        UserStatusReporter.reportInactive();
        tabMain.finish();
        Youku.exitApp();
    }
}
