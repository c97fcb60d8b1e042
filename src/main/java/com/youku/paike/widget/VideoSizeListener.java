/*
 * Reacts to a new video frame size. When the size differs from the stored one, it records the size
 * and redoes the layout, using the rotation layout in fullscreen and the inline size otherwise. It
 * then always forwards the event to the outside listener.
 */
package com.youku.paike.widget;

import android.media.MediaPlayer;

final class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
    final FUVideoView videoView;

    VideoSizeListener(FUVideoView view) {
        this.videoView = view;
    }

    @Override
    public final void onVideoSizeChanged(MediaPlayer player, int width, int height) {
        if(this.videoView.videoWidth != width || this.videoView.videoHeight != height) {
            // A change from landscape to portrait first resets the layout to the screen.
            if(this.videoView.videoWidth > this.videoView.videoHeight && width < height) {
                this.videoView.resetLayoutToScreen();
            }

            this.videoView.videoWidth = width;
            this.videoView.videoHeight = height;
            if(this.videoView.isFullScreen) {
                this.videoView.adjustLayoutForRotation(this.videoView.rotation);
            } else {
                this.videoView.updateVideoSize();
            }
        }

        if(this.videoView.onVideoSizeChangedListener != null) {
            this.videoView.onVideoSizeChangedListener.onVideoSizeChanged(player, width, height);
        }

    }
}
