/*
 * When the player reports new video dimensions during playback, reapplies the landscape layout
 * using the activity's needsReset flag; size changes while the video is not playing are ignored.
 */
package com.youku.paike.airport;

import android.media.MediaPlayer;

/**
 * 监听播放器宽高发生变化的listener
 *
 */
final class VideoSizeChangeListener implements MediaPlayer.OnVideoSizeChangedListener {
    final Airport_Detail_Activity activity;

    VideoSizeChangeListener(final Airport_Detail_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onVideoSizeChanged(final MediaPlayer mp, final int width, final int height) {
        if (activity.videoView.isPlaying()) {
            activity.videoView.setLandscape(activity.needsReset);
        }
    }
}
