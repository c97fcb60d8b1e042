package com.youku.paike;

import android.content.DialogInterface;

final class DeleteApkFileListener implements DialogInterface.OnClickListener {
    final TabMain tabMain;

    DeleteApkFileListener(TabMain tabMain) {
        this.tabMain = tabMain;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Sets downloadCancelled, then deletes apkFile if it is set and exists.
        dialog.dismiss();
        tabMain.downloadCancelled = true;
        if ((tabMain.apkFile != null) && (tabMain.apkFile.exists()))
            tabMain.apkFile.delete();
    }
}
