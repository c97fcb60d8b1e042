package com.youku.paike;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class AccountReceiver extends BroadcastReceiver {
    final TabMain tabMain;

    AccountReceiver(TabMain tabMain) {
        this.tabMain = tabMain;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Ignored once the expired-account dialog was answered. Otherwise the account_string extra
        // goes to the expired-account dialog.
        if (tabMain.accountExpiredHandled)
            return;
        String str = intent.getExtras().getString("account_string");
        tabMain.showAccountExpiredDialog(str);
    }
}
