/*
 * Turns playback result codes into UI updates. The failure codes 1030, 1010 and 1040 and the
 * control code 1020 all hide the player loading bar and clear isLoadingOffline. Only when the user
 * has clicked play do they show a toast or tip, log a failure PlayingStatsTask, or start or stop
 * the video view. Code 1008 logs a completion stats task without that check.
 */
package com.youku.paike.airport;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.youku.paike.PlayingStatsTask;
import com.youku.paike.Youku;
import com.youku.paike.x86.R;

@SuppressWarnings("boxing")
final class PlayResultHandler2 extends Handler {

	final Airport_Detail_Activity activity;

	PlayResultHandler2(final Airport_Detail_Activity activity) {
        super();
        this.activity = activity;
    }

	@Override
	public final void handleMessage(final Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
            // 获取播放地址失败
            case 1030:
                activity.isLoadingOffline = false;
                activity.playerLoadingBar.setVisibility(View.GONE);
                if (activity.hasClickedPlay) {
                    // The "code" value from the data bundle is the server error forwarded to the
                    // stats task; Bundle.getInt yields 0 when it is absent.
                    if (msg.getData() != null) {
                        new PlayingStatsTask(activity, activity.aircraftInfo.name, true, msg.getData().getInt("code"), 0).execute();
                    }
                    // 弹出播放地址错误提示
                    Youku.showToastById(R.string.play_url_fetch_failure);
                }
                break;
            // 播放错误
            case 1010:
                activity.isLoadingOffline = false;
                activity.playerLoadingBar.setVisibility(View.GONE);
                if (activity.hasClickedPlay) {
                    // 播放错误
                    Youku.showToastById(R.string.play_video_error);
                    activity.videoView.showCover();
                }
                break;
            // 播放结束，统计播放
            case 1008:
                // Unlike the other cases, this one does not depend on hasClickedPlay, and arg1 is
                // passed through as the stats task's last argument.
                new PlayingStatsTask(activity, activity.aircraftInfo.name, false, msg.getData().getInt("code"), msg.arg1).execute();
                break;
            // 根据arg1停止或开始播放
            case 1020:
                activity.isLoadingOffline = false;
                activity.playerLoadingBar.setVisibility(View.GONE);
                // Without a user click, this code only clears the loading state and leaves
                // playback unchanged.
                if (activity.hasClickedPlay) {
                    if (msg.arg1 == 0) { // 停止用户播放
                        activity.videoView.stopPlayback();
                    }
                    else {
                        // The isPlaying check keeps a nonzero arg1 from restarting a video that is
                        // already running.
                        if (!activity.videoView.isPlaying()) {
                            // 开始播放
                            activity.videoView.play();
                        }
                    }
                }
                break;
            case 1040:
                activity.isLoadingOffline = false;
                activity.playerLoadingBar.setVisibility(View.GONE);
                if (activity.hasClickedPlay) {
                    if (msg.getData() != null) {
                        new PlayingStatsTask(activity, activity.aircraftInfo.name, true, msg.getData().getInt("code"), 0).execute();
                        // Codes -102 and -105 each show their own tip and break out early,
                        // skipping the generic play-error toast; any other code falls through to
                        // that toast.
                        if (-102 == msg.getData().getInt("code")) {
                            Youku.showTips(activity.getString(R.string.play_limit_only_friend_code));
                            break;
                        } else if (-105 == msg.getData().getInt("code")) {
                            Youku.showTips(activity.getString(R.string.play_limit_password_code));
                            break;
                        }
                    }
                    // 弹出播放错误提示
                    Youku.showToastById(R.string.play_video_error);
                }
                break;

            default:
                break;
		}
	}

}
