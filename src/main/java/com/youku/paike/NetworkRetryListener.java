package com.youku.paike;

import android.content.DialogInterface;

import com.youku.paike.x86.R;

final class NetworkRetryListener implements DialogInterface.OnClickListener {
    final TabMain tabMain;

    NetworkRetryListener(TabMain tabMain) {
        this.tabMain = tabMain;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // updateIgnored makes this a one-shot choice. Without a network, it shows a tip and closes
        // the dialog, and the app stays open.
        if (tabMain.updateIgnored)
            return;
        tabMain.updateIgnored = true;
        if (Youku.isConnected) {
            tabMain.showDownloadDialog(true);
            return;
        }
        Youku.showTips(tabMain.getString(R.string.none_network));
        dialog.dismiss();
    }
}
