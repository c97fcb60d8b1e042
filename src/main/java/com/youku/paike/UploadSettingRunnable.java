package com.youku.paike;

import com.youku.paike.upload.UploadTask;

final class UploadSettingRunnable implements Runnable {

    final UploadSettingClickListener task;

    /**
     * Constructs a new {@link UploadSettingRunnable}.
     */
    UploadSettingRunnable(UploadSettingClickListener task) {
        super();
        this.task = task;
    }

    @Override
    public final void run() {
        // Under the new setting, a waiting upload starts if uploading is possible now.
        UploadTask.isUploadLimited(System.currentTimeMillis(), null);
    }
}
