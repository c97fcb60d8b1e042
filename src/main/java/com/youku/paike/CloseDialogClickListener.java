/*
 * Dialog button handler whose only action is to dismiss its own dialog. TabMain's state stays
 * unchanged.
 */
package com.youku.paike;

import android.content.DialogInterface;

final class CloseDialogClickListener implements DialogInterface.OnClickListener {
    final TabMain tabMain;

    CloseDialogClickListener(TabMain tabMain) {
        this.tabMain = tabMain;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
