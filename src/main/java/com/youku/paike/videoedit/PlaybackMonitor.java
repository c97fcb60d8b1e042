/*
 * Runs on its own thread and polls the video position about once a second while the activity stays
 * active. It pauses playback at the selection end or near the video's end, and asks the handler to
 * show the play button.
 */
package com.youku.paike.videoedit;

/**
 * Pauses playback once it reaches the end of the selected range or of the
 * video.
 * 
 */
final class PlaybackMonitor implements Runnable {

    final ActivityVideoEdit activity;

    PlaybackMonitor(ActivityVideoEdit inActivity) {
        activity = inActivity;
    }

    @Override
    public final void run() {
        // The flag is checked once per pass, so stopping can lag by up to the one-second sleep.
        while (activity.isActive) {
            try {
                Thread.currentThread();
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Errors from the video view are printed, and the loop carries on with the next pass.
            try {
                if (activity.videoView.getCurrentPosition() >= activity.endTime
                        || Math.abs(activity.videoView.getCurrentPosition() - activity.duration) < 1000L) {
                    // The isPlaying check stops an already paused video from posting message 2
                    // again every second.
                    if (activity.videoView.isPlaying()) {
                        activity.videoView.pause();
                        // displays the play button
                        activity.progressHandler.sendEmptyMessage(2);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
