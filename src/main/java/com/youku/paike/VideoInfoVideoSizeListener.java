/*
 * When the video size changes while the view is full screen, reapplies landscape mode from
 * orientationEnabled; outside full screen the event is ignored.
 */
package com.youku.paike;

import android.media.MediaPlayer;

final class VideoInfoVideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
	final Activity_VideoInfo activity;

	VideoInfoVideoSizeListener(final Activity_VideoInfo activity) {
		this.activity = activity;
	}

	public final void onVideoSizeChanged(MediaPlayer mediaPlayer,
			int width, int height) {
		if (this.activity.videoView.isFullScreen()) {
			this.activity.videoView.setLandscape(this.activity.orientationEnabled);
		}
	}
};
