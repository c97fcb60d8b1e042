/*
 * Implements the player's VideoControls callbacks for the video info screen. hide collapses the
 * detail layout, saves the comment list's index and position before zeroing them, and applies the
 * auto-rotate setting. show makes the layout visible, forces portrait, and schedules
 * VideoInfoRestoreRunnable after 200 ms and VideoInfoControlsRunnable after 1000 ms. isShowing and
 * isFullScreen either count a fresh start of the video already loaded in M3u8Playlist or set
 * playPosition and call playVideo. The isLoadingDetail and isLoadingMore flags link each call to
 * its delayed runnable.
 */
package com.youku.paike;

import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.view.View;

import com.youku.paike.session.LikeTask;
import com.youku.paike.prefs.AppPrefs;
import com.youku.paike.util.CommonUtil;
import com.youku.paike.util.StatsTracker;
import com.youku.paike.widget.VideoControls;
import com.youku.paike.x86.R;
import com.youku.uplayer.m3u8.M3u8Playlist;
import com.umeng.analytics.MobclickAgent;

final class VideoInfoPlayerListener implements VideoControls {
	final Activity_VideoInfo activity;

	VideoInfoPlayerListener(final Activity_VideoInfo activity) {
		this.activity = activity;
	}

	public final void show() {
		this.activity.headerView.setPadding(12, 12, 12, 0);
		this.activity.videoInfoPart.setVisibility(View.VISIBLE);
		this.activity.relativeLayout.setVisibility(View.VISIBLE);
		this.activity.bottomPart.setVisibility(View.VISIBLE);
		this.activity.borderView.setVisibility(View.VISIBLE);

		// Arms the 200 ms restore; a hide() before it runs clears this flag, so the runnable then
		// leaves the list cleared.
		this.activity.isLoadingDetail = true;
		this.activity.dataHandler.postDelayed(
				new VideoInfoRestoreRunnable(this), 200L);

		// Refresh is re-enabled after 1000ms only if isFullScreen has not cleared this flag in
		// the meantime.
		this.activity.isLoadingMore = true;
		this.activity.dataHandler.postDelayed(
				new VideoInfoControlsRunnable(this), 1000L);

		this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	public final void hide() {
		this.activity.readAutoRotateSetting();
		// Auto-rotate on (value 1) with a listener that can sense orientation reapplies
		// lastOrientation and lets the listener follow the device; auto-rotate off stops the
		// listener, sets orientationEnabled and resets lastOrientation to -1. Auto-rotate on
		// without a usable listener changes nothing.
		if (1 == this.activity.accelerometerRotation) {
			if ((this.activity.orientationListener != null)
					&& (this.activity.orientationListener
							.canDetectOrientation())) {
				Activity_VideoInfo.applyRequestedOrientation(
						this.activity, this.activity.lastOrientation);
				this.activity.orientationListener.enable();
			}
		} else if (this.activity.orientationListener != null) {
			this.activity.orientationListener.disable();
			this.activity.orientationEnabled = true;
			this.activity.lastOrientation = -1;
		}

		// If show() ran under 200 ms ago the restore is still pending: clearing the flag cancels
		// it and keeps the earlier saved values instead of overwriting them with the list's
		// current ones.
		if (this.activity.isLoadingDetail) {
			this.activity.isLoadingDetail = false;
		} else {
			this.activity.commentPageCount = this.activity.commentList.index;
			this.activity.commentPageIndex = this.activity.commentList.position;
		}
		// Zeroing must follow the save above, or the next restore would bring back 0.
		this.activity.commentList.index = 0;
		this.activity.commentList.position = 0;
		this.activity.commentAdapter.notifyDataSetChanged();
		this.activity.noCommentView.setVisibility(View.GONE);

		this.activity.headerView.setPadding(0,0,0,0);
		this.activity.videoInfoPart.setVisibility(View.GONE);
		this.activity.relativeLayout.setVisibility(View.GONE);
		this.activity.bottomPart.setVisibility(View.GONE);
		this.activity.borderView.setVisibility(View.GONE);
		// Uses the orientationEnabled value left by the auto-rotate branch above.
		this.activity.videoView.setLandscape(this.activity.orientationEnabled);
	}

	/**
	 * Returns true when the requested video is the one already loaded in M3u8Playlist, and false
	 * after starting a new load through playVideo.
	 */
	public final boolean isShowing() {
		boolean b = true;
		if (this.activity.videoId.equals(M3u8Playlist.getSourceUrl())) {
			// 友盟统计
			StatsTracker.getInstance();
			MobclickAgent.onEvent(this.activity, "VideoDetailPage", "小窗口播放次数");

			// Position 0 with a player not yet ready marks a first start, so the play is logged
			// with 0 as the last argument and the displayed count rises by one, for example 41 to
			// 42; resuming later does neither.
			if ((this.activity.videoView.getCurrentPosition() == 0)&&(!this.activity.videoView.isReady())) {
				new PlayingStatsTask(this.activity, this.activity.videoId, true, 0, 0).execute(new Void[0]);
				this.activity.videoDetail.playCount = (this.activity.videoDetail.playCount + 1);
				this.activity.playCountText.setText(
						CommonUtil.formatCount(this.activity.videoDetail.playCount));
			}
		} else {
			// LikeTask runs only when the uid pref is non-empty and no access check or
			// verification is in progress.
			if (!"".equals(AppPrefs.getStringPref("uid"))&&!this.activity.isVerifyingAccess&&!this.activity.isCheckingAccess) {
				new LikeTask(AppPrefs.getStringPref("uid"), this.activity.videoId).execute(new Handler[] { this.activity.dataHandler });
			}
			// playPosition 0 is what VideoInfoHandler later passes to PlayingStatsTask if this
			// load fails.
			this.activity.playPosition = 0;
			this.activity.playVideo();
			b = false;
		}
		return b;
	}

	/**
	 * Shows a toast and returns false when offline; otherwise it follows isShowing's split but
	 * uses 1 for the stats value and playPosition.
	 */
	public final boolean isFullScreen() {
		if (!Youku.isConnected) {
			Youku.showToastById(R.string.none_network);
			return false;
		} else if (this.activity.videoId
				.equals(M3u8Playlist.getSourceUrl())) {

			// 友盟统计
			StatsTracker.getInstance();
			MobclickAgent.onEvent(this.activity, "VideoDetailPage", "全屏播放次数");
			
			if ((this.activity.videoView.getCurrentPosition() == 0)&&(!this.activity.videoView.isReady())) {
				new PlayingStatsTask(this.activity, this.activity.videoId, true, 0, 1).execute(new Void[0]);
				this.activity.videoDetail.playCount = (this.activity.videoDetail.playCount + 1);
				this.activity.playCountText.setText(
						CommonUtil.formatCount(this.activity.videoDetail.playCount));
			}
			if (!"".equals(AppPrefs.getStringPref("uid"))&&!this.activity.isVerifyingAccess&&!this.activity.isCheckingAccess) {
				new LikeTask(AppPrefs.getStringPref("uid"), this.activity.videoId).execute(new Handler[] { this.activity.dataHandler });
			}
			// Clearing isLoadingMore keeps a pending VideoInfoControlsRunnable from turning
			// pull-to-refresh back on; refresh is then ended and disabled.
			this.activity.isLoadingMore = false;
			this.activity.pullRefreshList.setPullToRefreshEnabled(false);
			this.activity.pullRefreshList.onRefreshComplete();
			return true;
		} else {
			this.activity.playPosition = 1;
			this.activity.playVideo();
		}
		return false;
	}
};
