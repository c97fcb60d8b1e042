/*
 * Handles the result codes 101 to 105 of an online play request for the detail activity. Every
 * case first hides playLoadingBar and clears isLoadingOnline, and the rest runs only when
 * hasClickedPlay is set. Cases 103 and 104 open FlashPlayer with the vid and password, 102 hands a
 * stream URL to an external video player, and 105 shows an error toast. Every case except 101
 * starts a PlayingStatsTask with the message's "code" value.
 */
package com.youku.paike.airport;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.youku.paike.FlashPlayer;
import com.youku.paike.PlayingStatsTask;
import com.youku.paike.Youku;
import com.youku.paike.x86.R;

final class PlayResultHandler extends Handler {

	final Airport_Detail_Activity activity;
	
	PlayResultHandler(Airport_Detail_Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);

		switch (message.what) {

		case 103:
			activity.playLoadingBar.setVisibility(View.GONE);
			activity.isLoadingOnline = false;

			if (activity.hasClickedPlay) {

				// Message.getData creates an empty Bundle when none is set, so a missing "code" is
				// read as 0.
				if (message.getData() != null) {
					// The last argument is 1 only on this path; the other cases pass 0.
					new PlayingStatsTask(activity, activity.aircraftInfo.name, true,
							message.getData().getInt("code"), 1).execute();
				}

				if (Youku.hasFlashPlayer) {
					Intent intent = new Intent(activity, FlashPlayer.class);
					intent.putExtra("vid", activity.aircraftInfo.name);
					intent.putExtra("password", activity.password);
					activity.startActivity(intent);
				} else {
					Youku.showToastById(R.string.tips_no_flash);
				}
			}
			break;

		case 101:
			activity.playLoadingBar.setVisibility(View.GONE);
			activity.isLoadingOnline = false;
			break;

		case 102: // 播放路径
			try {
				activity.playLoadingBar.setVisibility(View.GONE);
				activity.isLoadingOnline = false;

				if (activity.hasClickedPlay) {
					Uri uri = Uri
							.parse(message.getData().getString("url"));

					Intent intent = new Intent();
					intent.setAction("android.intent.action.VIEW");
					intent.setDataAndType(uri, "video/*");
					// When set, playerComponent pins the intent to one package and class.
					if (Youku.videoPlayers != null) {
						// Index 0 is used as the package name and index 1 as the class name, which
						// is the order setClassName expects.
						intent.setClassName(Youku.videoPlayers[0],
								Youku.videoPlayers[1]);
					}
					// Set before the launch, so it is already true even if startActivity throws
					// below.
					activity.needsRefresh = true;

					// With no app to handle the intent this throws ActivityNotFoundException; the
					// catch shows a toast and the stats task below is skipped.
					activity.startActivity(intent);

					if (message.getData() != null) {
						new PlayingStatsTask(activity, activity.aircraftInfo.name, true,
								message.getData().getInt("code"), 0)
								.execute();
					}

				}
			} catch (ActivityNotFoundException e) {
				Youku.showToastById(R.string.play_error_activity_not_found);
			}
			break;

		case 104:
			activity.playLoadingBar.setVisibility(View.GONE);
			activity.isLoadingOnline = false;

			if (activity.hasClickedPlay) {
				if (message.getData() != null) {
					new PlayingStatsTask(activity, activity.aircraftInfo.name, true,
							message.getData().getInt("code"), 0).execute();

					// Playback restricted: show the reason and stop here
					if (-102 == message
							.getData().getInt("code")) {
						Youku.showTips(activity
								.getString(R.string.play_limit_only_friend_code));
						break;
					} else if (-105 == message
							.getData().getInt("code")) {
						Youku.showTips(activity
								.getString(R.string.play_limit_password_code));
						break;
					}
				}
				// Reached for any code other than -102 and -105, because those two show their tip
				// and break out of the switch before this point.
				if (Youku.hasFlashPlayer) {
					Intent intent = new Intent(activity, FlashPlayer.class);
					intent.putExtra("vid", activity.aircraftInfo.name);
					intent.putExtra("password", activity.password);
					activity.startActivity(intent);

				} else {
					Youku.showToastById(R.string.tips_no_flash);
				}
			}

			break;

		case 105:
			activity.playLoadingBar.setVisibility(View.GONE);
			activity.isLoadingOnline = false;

			if (activity.hasClickedPlay) {
				if (message.getData() != null) {
					new PlayingStatsTask(activity, activity.aircraftInfo.name, true,
							message.getData().getInt("code"), 0).execute();
				}
				// Case 105 never opens a player; it only records stats and shows this toast.
				Youku.showToastById(R.string.play_video_error);
			}

			break;
		}
	}
}
