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
        // Stamps the upload check time with the current moment, passing null as the second
        // argument.
        UploadTask.setLastCheckTime(System.currentTimeMillis(), null);
    }
}
