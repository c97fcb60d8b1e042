/*
 * Opens the video info screen with the current aircraft's name as vid, or shows an error tip when
 * that name is null or empty.
 */
package com.youku.paike.airport;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.youku.paike.Activity_VideoInfo;
import com.youku.paike.Youku;
import com.youku.paike.x86.R;

final class VideoInfoClickListener implements View.OnClickListener {

	final Airport_Detail_Activity activity;

	VideoInfoClickListener(Airport_Detail_Activity target) {
		activity = target;
	}

	@Override
	public final void onClick(View view) {
		if (TextUtils.isEmpty(activity.aircraftInfo.name)) {
			Youku.showTips(activity.getString(R.string.error_data));
		} else {
			Intent targetIntent = new Intent(activity,
					Activity_VideoInfo.class);
			targetIntent.putExtra("vid", activity.aircraftInfo.name);
			// Playback is paused and its progress timer stopped before the screen opens, and the
			// result returns to the activity with request code 201.
			activity.videoView.pause();
			activity.videoView.stopProgressTimer();
			activity.startActivityForResult(targetIntent, 201);
		}
	}
}
