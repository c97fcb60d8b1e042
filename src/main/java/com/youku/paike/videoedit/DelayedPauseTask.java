package com.youku.paike.videoedit;

/**
 * Pauses the video playback two seconds later if the flag is still set.
 * 
 */
final class DelayedPauseTask implements Runnable {

    final ActivityVideoEdit activity;

    DelayedPauseTask(ActivityVideoEdit inActivity) {
        activity = inActivity;
    }

    @Override
    public final void run() {
        try {
            Thread.currentThread();
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (activity.isPlayingToEnd) {
            activity.videoView.pause();
            activity.progressHandler.sendEmptyMessage(2);
        }
    }

}
