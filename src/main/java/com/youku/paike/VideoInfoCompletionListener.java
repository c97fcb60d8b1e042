/*
 * When playback completes, posts message 1008 to the video info activity's handler with arg1 set
 * to 1 if the video view is full screen and 0 if not; VideoInfoHandler passes that arg1 to
 * PlayingStatsTask.
 */
package com.youku.paike;

import android.media.MediaPlayer;
import android.os.Message;

final class VideoInfoCompletionListener implements MediaPlayer.OnCompletionListener {
	final Activity_VideoInfo activity;

	VideoInfoCompletionListener(final Activity_VideoInfo activity) {
		this.activity = activity;
	}

	public final void onCompletion(MediaPlayer mediaPlayer) {
		Message message = new Message();
		message.what = 1008;
		if (this.activity.videoView.isFullScreen()) {
			message.arg1 = 1;
		} else {
			message.arg1 = 0;
		}
		this.activity.messageHandler.sendMessage(message);
	}
};
