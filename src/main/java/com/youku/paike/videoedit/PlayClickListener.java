/*
 * Starts preview playback when the play button is clicked. The button is hidden, and seekStep
 * decides between previewing the range end and resuming normal playback.
 */
package com.youku.paike.videoedit;

import android.view.View;

/**
 * Handle click events on the play button.
 * 
 */
final class PlayClickListener implements View.OnClickListener {

    final ActivityVideoEdit activity;

    PlayClickListener(ActivityVideoEdit inActivity) {
        activity = inActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.playButton.setVisibility(View.INVISIBLE);
        if (activity.seekStep == 2) { // the end handle was dragged last
            ActivityVideoEdit.previewEnd(activity);
            activity.seekStep = 1;
        } else {
            activity.videoView.setBackgroundDrawable(null);
            // Within one second of the video's end or the selection's end, playback rewinds first;
            // for example, position 9500 with endTime 10000 seeks to startTime, or to 0 when
            // startTime is 0.
            if (Math.abs(activity.videoView.getCurrentPosition() - activity.duration) < 1000L
                    || Math.abs(activity.videoView.getCurrentPosition() - activity.endTime) < 1000L) {
                if (activity.startTime > 0) {
                    activity.videoView.seekTo((int) (activity.startTime));
                } else {
                    activity.videoView.seekTo(0);
                }
            }
            activity.videoView.start();
        }
    }
}
