/*
 * Handler on which the owning view's timer and seek listeners post two message types. One hides
 * the on-screen controls. The other refreshes the seek bar, elapsed time and clock while playing.
 * During the refresh, the current position is compared with the previous poll: the progress
 * indicator is shown while the position has not moved and hidden once it moves.
 */
package com.youku.paike.widget;

import android.os.Handler;
import android.os.Message;

import com.youku.uplayer.util.TimeFormat;

final class PlayerHandler extends Handler {
    final FUVideoView videoView;

    PlayerHandler(FUVideoView view) {
        this.videoView = view;
    }

    @Override
    public final void handleMessage(Message message) {
        switch(message.what) {
            // hide the controls
            case 880:
                // Controls stay up while paused in the inline view; they are hidden only when
                // fullscreen or playing.
                if(!this.videoView.isFullScreen && !this.videoView.isPlaying()) {
                    return;
                }
                this.videoView.hideControls();
                break;
            // refresh progress, elapsed time and clock
            case 990:
                if(this.videoView.isPlaying()) {
                    try {
                        this.videoView.lastPosition = this.videoView.getCurrentPosition();
                        if(this.videoView.isStarted) {
                            if(this.videoView.lastPosition == this.videoView.seekStartTime) {
                                this.videoView.showProgress();
                            } else {
                                this.videoView.seekStartTime = this.videoView.lastPosition;
                                this.videoView.hideProgress();
                            }
                        }
                    } catch (IllegalStateException e) {
                        ;
                    }

                    // This update is skipped while the user drags the seek bar, because wasPlaying
                    // is set during tracking. Example: with a seek bar max of 1000, position 30000
                    // of 120000 ms gives progress 250.
                    if(this.videoView.videoDuration > this.videoView.lastPosition && !this.videoView.wasPlaying) {
                        this.videoView.seekBar.setProgress((int)(this.videoView.lastBufferTime * this.videoView.lastPosition / this.videoView.videoDuration));
                        TimeFormat.setElapsedText(this.videoView.lastPosition, this.videoView.currentTime);
                    }
                }

                TimeFormat.setClock(this.videoView.systemHour, this.videoView.systemMinute);
                break;
            default:
                break;
        }

        super.handleMessage(message);
    }
}
