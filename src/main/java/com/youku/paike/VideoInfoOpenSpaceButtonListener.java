/*
 * On tap, opens Activity_Space_Mine_New for the video's owner, passing videoDetail.owner under the
 * uid extra.
 */
package com.youku.paike;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class VideoInfoOpenSpaceButtonListener implements View.OnClickListener {
	final Activity_VideoInfo activity;

	VideoInfoOpenSpaceButtonListener(final Activity_VideoInfo activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		Intent intent = new Intent(this.activity, Activity_Space_Mine_New.class);
		Bundle bundle = new Bundle();
		// The target activity reads the user id from this uid key.
		bundle.putString("uid", this.activity.videoDetail.owner);
		intent.putExtras(bundle);
		this.activity.startActivity(intent);
	}
};
