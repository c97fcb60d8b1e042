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
        // Ignored while ignoreAccountChange is set. Otherwise the account_string extra goes to
        // handleAccountString.
        if (tabMain.ignoreAccountChange)
            return;
        String str = intent.getExtras().getString("account_string");
        TabMain.handleAccountString(tabMain, str);
    }
}
