/*
 * Main-thread handler that reacts to playback messages for the video info activity. Codes 1010,
 * 1020, 1030 and 1040 end an access check: 1020 starts playback and the rest report errors, with
 * 1030 and 1040 also logging a PlayingStatsTask with the server code. Code 1008 from
 * VideoInfoCompletionListener logs stats when playback ends, and other codes are ignored.
 */
package com.youku.paike;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.youku.paike.x86.R;

final class VideoInfoHandler extends Handler {
	final Activity_VideoInfo activity;

	VideoInfoHandler(final Activity_VideoInfo activity) {
		this.activity = activity;
	}

	/**
	 * Each failure case clears isCheckingAccess and hides the loader even when the activity is
	 * inactive. Toasts and player calls happen only while it is active.
	 */
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		case 1010:
			this.activity.isCheckingAccess = false;
			this.activity.playerLoading.setVisibility(View.GONE);
			if (this.activity.isActivityAlive) {
				Youku.showToastById(R.string.play_video_error);
				this.activity.videoView.showCover();
			}
			break;
		case 1020:
			this.activity.isCheckingAccess = false;
			this.activity.playerLoading.setVisibility(View.GONE);
			if (this.activity.isActivityAlive) {
				// arg1 0 presses play in place; any other value switches to full screen, skipping
				// the click if the view already is.
				if (message.arg1 == 0) {
					this.activity.videoView.clickPlayButton();
				} else if (!this.activity.videoView
						.isFullScreen()) {
					this.activity.videoView.clickFullscreenButton();
				}
			}
			break;
		case 1030:
			this.activity.isCheckingAccess = false;
			this.activity.playerLoading.setVisibility(View.GONE);
			if (this.activity.isActivityAlive) {
				// The stats task gets the server code from the message data and playPosition,
				// which the player listener sets to 0 or 1 before calling playVideo.
				if (message.getData() != null) {
					new PlayingStatsTask(this.activity,
							this.activity.videoId, false, message.getData().getInt("code"),
							this.activity.playPosition).execute(new Void[0]);
				}
				Youku.showToastById(R.string.play_url_fetch_failure);
			}
			break;
		case 1040:
			this.activity.isCheckingAccess = false;
			this.activity.playerLoading.setVisibility(View.GONE);
			if (this.activity.isActivityAlive) {
				if (message.getData() != null) {
					new PlayingStatsTask(this.activity,
							this.activity.videoId, false, message.getData().getInt("code"),
							this.activity.playPosition).execute(new Void[0]);
					// Codes -102 and -105 each show their own limit tip and set videoDetail.type
					// to 1 or 4, then break so the generic error toast is skipped; for example
					// -105 sets type 4.
					if (-102 == message.getData().getInt("code")) {
						Youku.showTips(this.activity
								.getString(R.string.play_limit_only_friend_code));
						this.activity.videoDetail.type = 1;
						break;
					} else if (-105 == message.getData().getInt("code")) {
						Youku.showTips(this.activity
								.getString(R.string.play_limit_password_code));
						this.activity.videoDetail.type = 4;
						break;
					}
				}
				Youku.showToastById(R.string.play_video_error);
			}
			break;
		// Completion messages carry no bundle, so getData() returns an empty one and the code
		// passed is 0; arg1 is the full-screen flag. Unlike the cases above, this runs whether or
		// not the activity is alive.
		case 1008:
			new PlayingStatsTask(this.activity,
					this.activity.videoId, false, message.getData().getInt("code"),
					message.arg1).execute(new Void[0]);
			break;
		}
	}
};
