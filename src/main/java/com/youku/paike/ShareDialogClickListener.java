package com.youku.paike;

import android.content.DialogInterface;
import android.content.Intent;

final class ShareDialogClickListener implements DialogInterface.OnClickListener {
    final TabMain tabMain;

    ShareDialogClickListener(TabMain tabMain) {
        this.tabMain = tabMain;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Closes the dialog and marks it answered before opening the share screen.
        dialog.dismiss();
        tabMain.accountExpiredHandled = true;
        Intent intent = new Intent(tabMain, Activity_More_Share.class);
        tabMain.startActivity(intent);
    }
}
