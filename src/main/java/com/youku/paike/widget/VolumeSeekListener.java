/*
 * Volume seek bar listener. User drags set the music stream volume directly to the bar's progress,
 * with no UI flags, and store that value. Touch start cancels the pending hide of the controls,
 * and touch end schedules it again after 6 s.
 */
package com.youku.paike.widget;

import android.media.AudioManager;
import android.widget.SeekBar;

final class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    final FUVideoView videoView;

    VolumeSeekListener(FUVideoView view) {
        this.videoView = view;
    }

    VolumeSeekListener(FUVideoView view, byte ignored) {
        this(view);
    }

    @Override
    public final void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        if(fromUser) {
            this.videoView.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
            this.videoView.currentVolume = progress;
        }

    }

    @Override
    public final void onStartTrackingTouch(SeekBar bar) {
        this.videoView.handler.removeMessages(880);
    }

    @Override
    public final void onStopTrackingTouch(SeekBar bar) {
        this.videoView.handler.sendEmptyMessageDelayed(880, 6000L);
    }

}
