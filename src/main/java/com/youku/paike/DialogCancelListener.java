package com.youku.paike;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnCancelListener {
    final TabMain tabMain;

    DialogCancelListener(TabMain tabMain) {
        this.tabMain = tabMain;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // Cancelling ends the share prompt, the same as the share button does.
        TabMain.finishSharePrompt(tabMain);
    }
}
