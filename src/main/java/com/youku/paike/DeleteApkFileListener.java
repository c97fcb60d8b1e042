package com.youku.paike;

import android.content.DialogInterface;

final class DeleteApkFileListener implements DialogInterface.OnClickListener {
    final TabMain tabMain;

    DeleteApkFileListener(TabMain tabMain) {
        this.tabMain = tabMain;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Sets downloadCanceled, then deletes apkFile if it is set and exists.
        dialog.dismiss();
        tabMain.downloadCanceled = true;
        if ((tabMain.apkFile != null) && (tabMain.apkFile.exists()))
            tabMain.apkFile.delete();
    }
}
