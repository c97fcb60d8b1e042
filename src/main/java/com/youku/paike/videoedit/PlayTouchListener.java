/*
 * Turns a finger press on the video into a play/pause toggle. Its start branch repeats the play
 * button's click logic. Pausing shows the play button, while starting hides it and either previews
 * the range end or resumes playback.
 */
package com.youku.paike.videoedit;

import android.view.MotionEvent;
import android.view.View;

/**
 * Toggles playback when the view is touched down.
 * 
 */
final class PlayTouchListener implements View.OnTouchListener {

    final ActivityVideoEdit activity;

    PlayTouchListener(ActivityVideoEdit inActivity) {
        activity = inActivity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (activity.videoView.isPlaying()) {
                    activity.videoView.pause();
                    activity.playButton.setVisibility(View.VISIBLE);
                } else {
                    activity.playButton.setVisibility(View.INVISIBLE);
                    if (activity.seekStep == 2) { // the end handle was dragged last
                        ActivityVideoEdit.previewEnd(activity);
                        activity.seekStep = 1;
                    } else {
                        activity.videoView.setBackgroundDrawable(null);
                        // Positions are compared within 1000 ms rather than exactly, so a position
                        // of 59400 against a 60000 duration still rewinds to the selection start.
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
                break;
        }
        // Returns false, so the touch is not consumed and the view's own touch handling still runs
        // after the toggle.
        return false;
    }

}
