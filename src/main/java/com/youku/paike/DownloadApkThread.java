/*
 * Downloads the update APK from Youku.apkUrl on its own thread. If that throws an IOException, it
 * shows a failure tip and closes the download dialog. When keepActivity is false, it also finishes
 * TabMain and reports the user as inactive.
 */
package com.youku.paike;

import com.youku.paike.x86.R;

import java.io.IOException;

final class DownloadApkThread extends Thread {
    final TabMain tabMain;

    final boolean keepActivity;

    DownloadApkThread(TabMain tabMain, boolean keepActivity) {
        this.tabMain = tabMain;
        this.keepActivity = keepActivity;
    }

    @Override
    public final void run() {
        try {
            tabMain.downloadApk(Youku.apkUrl);
        } catch (IOException ioE) {
            ioE.printStackTrace();
            Youku.showTips(tabMain.getString(R.string.download_apk_fail));
            tabMain.downloadDialog.dismiss();
            if (!keepActivity) {
                tabMain.finish();
                UserStatusReporter.reportInactive();
            }
        }
    }
}
