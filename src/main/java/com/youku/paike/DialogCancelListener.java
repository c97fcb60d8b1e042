package com.youku.paike;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnCancelListener {
    final TabMain tabMain;

    DialogCancelListener(TabMain tabMain) {
        this.tabMain = tabMain;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // Cancelling answers the expired-account dialog, the same as the share button does.
        tabMain.accountExpiredHandled = true;
    }
}
