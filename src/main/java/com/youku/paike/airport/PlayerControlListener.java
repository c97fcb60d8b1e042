/*
 * Video controls callback for the detail activity. It toggles between the normal portrait layout
 * and a video-only layout and decides whether a tap plays a new video. show restores padding and
 * the plane, top and title parts and locks portrait; hide removes them and applies rotation per
 * the auto-rotate setting. isShowing and isFullScreen compare the aircraft's name with
 * M3u8Playlist's current source URL, which requires a non-null name, and call playVideo with
 * playMode 0 or 1 when the two differ.
 */
package com.youku.paike.airport;

import android.content.pm.ActivityInfo;
import android.view.View;

import com.youku.paike.PlayingStatsTask;
import com.youku.paike.Youku;
import com.youku.paike.prefs.AppPrefs;
import com.youku.paike.session.LikeTask;
import com.youku.paike.widget.VideoControls;
import com.youku.paike.x86.R;
import com.youku.uplayer.m3u8.M3u8Playlist;

final class PlayerControlListener implements VideoControls {

	

	final Airport_Detail_Activity activity;

	PlayerControlListener(Airport_Detail_Activity target) {
		activity = target;
	}

	@Override
	public final void show() {
		activity.videoContainer.setPadding(12, 0, 12, 0);

		activity.airplaneContainer.setVisibility(View.VISIBLE);
		activity.topPart.setVisibility(View.VISIBLE);
		activity.titlePart.setVisibility(View.VISIBLE);

		
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	@Override
	public final void hide() {
	
		// With auto-rotate at 1 and a listener that can detect orientation, the last orientation
		// is reapplied and tracking resumes. Otherwise tracking stops, lastOrientation resets to
		// -1 and needsReset is set.
		activity.readAutoRotateSetting();
		if (1 == activity.autoRotateSetting) {
			if (activity.orientationListener != null && activity.orientationListener.canDetectOrientation()) {
				Airport_Detail_Activity.applyOrientationMode(activity, activity.lastOrientation);
				activity.orientationListener.enable();
			}
		}
		else {
			if (activity.orientationListener != null) {
				activity.orientationListener.disable();
				activity.needsReset = true;
				activity.lastOrientation = -1;
			}
		}

		activity.videoContainer.setPadding(0, 0, 0, 0);

		activity.airplaneContainer.setVisibility(View.GONE);
		activity.topPart.setVisibility(View.GONE);
		activity.titlePart.setVisibility(View.GONE);
		// needsReset is only set to true here, so in the auto-rotate branch setLandscape receives
		// whatever value it already had.
		activity.videoView.setLandscape(activity.needsReset);
	}

	@Override
	public final boolean isShowing() {
		
		boolean needHidePart = true;
		// 当前播放的不是该视频时重新开始播放
		if (!activity.aircraftInfo.name.equals(M3u8Playlist.getSourceUrl())) {
			// Stats go out with a last argument of 0 here and 1 in isFullScreen. The LikeTask runs
			// only for a non-empty uid preference while neither online nor offline loading is in
			// progress.
			new PlayingStatsTask(activity, activity.aircraftInfo.name, true, 0, 0).execute();
			if (!"".equals(AppPrefs.getStringPref("uid"))
					&& !activity.isLoadingOnline
					&& !activity.isLoadingOffline) {
				new LikeTask(AppPrefs.getStringPref("uid"),
						activity.aircraftInfo.name)
						.execute(activity.requestHandler);
			}
			activity.playMode = 0;
			activity.playVideo();
			needHidePart = false;
		}

		// Returns false when new playback was started, and true when this video is already the
		// source.
		return needHidePart;
	}

	@Override
	public final boolean isFullScreen() {
		
		boolean isFullscreen = false;
		// 检测网络
		if (!Youku.isConnected) {
			Youku.showToastById(R.string.none_network);
		} else {
			new PlayingStatsTask(activity, activity.aircraftInfo.name, true, 0, 1).execute();
			// For the video already loaded, the result is true and only the stats and like tasks
			// run. For any other video, playVideo starts it with playMode 1 and the result stays
			// false.
			if (activity.aircraftInfo.name.equals(M3u8Playlist
					.getSourceUrl())) {
				isFullscreen = true;
				if (!"".equals(AppPrefs.getStringPref("uid"))
						&& !activity.isLoadingOnline
						&& !activity.isLoadingOffline) {
					new LikeTask(AppPrefs.getStringPref("uid"),
							activity.aircraftInfo.name)
							.execute(activity.requestHandler);
				}
			} else {
				activity.playMode = 1;
				activity.playVideo();
			}
		}
		
		return isFullscreen;
	}
}
