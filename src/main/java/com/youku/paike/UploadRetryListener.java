/*
 * Restarts an upload from a dialog button. It prepares UploadTask, starts a new task for the first
 * entry of the list it was given, then closes the dialog.
 */
package com.youku.paike;

import android.content.DialogInterface;

import com.youku.paike.upload.UploadInfo;
import com.youku.paike.upload.UploadTask;

import java.util.List;

final class UploadRetryListener implements DialogInterface.OnClickListener {
    final TabMain tabMain;

    final List uploadList;

    UploadRetryListener(TabMain tabMain, List uploadList) {
        this.tabMain = tabMain;
        this.uploadList = uploadList;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        UploadTask.prepare();
        // Only the first entry is retried. The list must hold at least one UploadInfo, or get(0)
        // throws.
        UploadTask uploadTask = new UploadTask((UploadInfo) uploadList.get(0));
        uploadTask.start();
        dialog.dismiss();
    }
}
