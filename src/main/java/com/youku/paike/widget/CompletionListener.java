/*
 * Reacts to the end of playback. It marks the owning view stopped and forwards the event to its
 * outside listener. It then returns the UI to its idle state, with the cover shot, play button and
 * controls shown, and the progress rewound.
 */
package com.youku.paike.widget;

import android.media.MediaPlayer;
import android.view.View;

final class CompletionListener implements MediaPlayer.OnCompletionListener {
    final FUVideoView videoView;

    CompletionListener(FUVideoView view) {
        this.videoView = view;
    }

    @Override
    public final void onCompletion(MediaPlayer player) {
        this.videoView.isStopped = true;
        if(this.videoView.onCompletionListener != null) {
            this.videoView.onCompletionListener.onCompletion(player);
        }

        this.videoView.stopProgressTimer();
        if(this.videoView.isFullScreen) {
            this.videoView.toggleFullScreen();
        }

        this.videoView.allowScreenOff();
        this.videoView.showPlayButton();
        this.videoView.videoShot.setVisibility(View.VISIBLE);
        this.videoView.showControls();
        this.videoView.hideProgress();

        // If the rewind throws IllegalStateException, the exception is ignored, so the seek bar
        // below is still reset to 0.
        try {
            this.videoView.videoView.seekTo(0);
        } catch (IllegalStateException e) {
            ;
        }

        this.videoView.seekBar.setProgress(0);
    }
}
