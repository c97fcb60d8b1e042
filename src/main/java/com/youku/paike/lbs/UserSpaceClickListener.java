/*
 * Opens a user space screen on click: it builds an Intent for Activity_Space_Mine_New, puts the
 * video's owner field in the "uid" extra, and starts it from the map home activity.
 */
package com.youku.paike.lbs;

import android.content.Intent;
import android.view.View;

import com.youku.paike.Activity_Space_Mine_New;
import com.youku.paike.model.VideoInfo;

final class UserSpaceClickListener implements View.OnClickListener {

	final VideoInfo user;

	final MapHomeActivity activity;

	UserSpaceClickListener(MapHomeActivity activity, VideoInfo user) {
		this.activity = activity;
		this.user = user;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, Activity_Space_Mine_New.class);
		intent.putExtra("uid", user.owner);
		activity.startActivity(intent);
	}

}
