/*
 * Seek bar listener for the playback position. User drags map the bar's progress to a time and
 * seek the player; reaching the bar's maximum instead pauses and finishes playback. Touch start
 * cancels the delayed hide of the controls and sets wasPlaying, so the periodic refresh does not
 * overwrite the bar. Each handled change clears wasPlaying again, and touch end reschedules the
 * hide.
 */
package com.youku.paike.widget;

import android.widget.SeekBar;

import com.youku.uplayer.util.TimeFormat;

final class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
    final FUVideoView videoView;

    ProgressSeekListener(FUVideoView view) {
        this.videoView = view;
    }

    /**
     * The byte argument is ignored; it only provides a second constructor signature.
     */
    ProgressSeekListener(FUVideoView view, byte ignored) {
        this(view);
    }

    @Override
    public final void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        try {
            if(!fromUser) {
                return;
            }

            if(this.videoView.seekBar != null && !this.videoView.isStopped) {
                this.videoView.lastUpdateTime = this.videoView.seekBar.getProgress();
                if(this.videoView.lastUpdateTime != this.videoView.lastBufferTime) {
                    // Example: max 1000 and progress 500 on a 200000 ms video give 100000 ms.
                    this.videoView.lastPosition = this.videoView.videoDuration * this.videoView.lastUpdateTime / this.videoView.lastBufferTime;
                    // keep seeks away from the very end of the video
                    if(this.videoView.lastPosition >= this.videoView.videoDuration * 0.95D && this.videoView.lastPosition >= this.videoView.videoDuration - 5000L) {
                        // Clamps to the larger of 95% of the duration and the duration minus 5 s.
                        // For 200000 ms that is max(190000, 195000) = 195000 ms, so 199000 becomes
                        // 195000, while positions below 195000 ms are left alone.
                        this.videoView.lastPosition = (long)(this.videoView.videoDuration * 0.95D > this.videoView.videoDuration - 5000L ? this.videoView.videoDuration * 0.95D : this.videoView.videoDuration - 5000L);
                    }

                    try {
                        this.videoView.videoView.seekTo((int)this.videoView.lastPosition);
                    } catch (Exception e) {
                        ;
                    }

                    TimeFormat.setElapsedText(this.videoView.lastPosition, this.videoView.currentTime);
                } else {
                    try {
                        this.videoView.pause();
                    } catch (Exception e) {
                        ;
                    }

                    this.videoView.videoView.finishPlayback();
                    this.videoView.wasPlaying = false;
                    return;
                }
            }
        } catch (Exception e) {
            ;
        }

        this.videoView.wasPlaying = false;
    }

    @Override
    public final void onStartTrackingTouch(SeekBar bar) {
        this.videoView.wasPlaying = true;
        this.videoView.handler.removeMessages(880);
    }

    @Override
    public final void onStopTrackingTouch(SeekBar bar) {
        this.videoView.handler.sendEmptyMessageDelayed(880, 6000L);
    }

}
