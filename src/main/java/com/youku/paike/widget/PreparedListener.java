/*
 * Called once the player is ready. It marks the view started, starts playback if a play request is
 * pending, and reads the duration. It then writes the total-time text, records the seek bar
 * maximum as the scale for progress conversions, and notifies the outside listener.
 */
package com.youku.paike.widget;

import android.media.MediaPlayer;

import com.youku.uplayer.util.TimeFormat;

final class PreparedListener implements MediaPlayer.OnPreparedListener {
    final FUVideoView videoView;

    PreparedListener(FUVideoView view) {
        this.videoView = view;
    }

    @Override
    public final void onPrepared(MediaPlayer player) {
        this.videoView.isStarted = true;
        this.videoView.isStopped = false;
        this.videoView.lastTapTime = System.currentTimeMillis();
        if(this.videoView.isPlayRequested) {
            this.videoView.play();
        }

        // If getDuration throws, the earlier duration value is kept.
        try {
            this.videoView.videoDuration = this.videoView.videoView.getDuration();
        } catch (Exception e) {
            ;
        }

        TimeFormat.setDurationText(this.videoView.videoDuration, this.videoView.totalTime);
        this.videoView.lastBufferTime = this.videoView.seekBar.getMax();
        if(this.videoView.onPreparedListener != null) {
            this.videoView.onPreparedListener.onPrepared(player);
        }

    }
}
