/*
 * On a tap of the location result in ActivityUpload, retries only after a failed lookup: it shows
 * the progress, hides the icon and calls loadLocation with the saved coordinates. Otherwise the
 * tap does nothing.
 */
package com.youku.paike.upload.ui;

import android.view.View;

final class ResultClickListener implements View.OnClickListener {
	final ActivityUpload activity;

	ResultClickListener(ActivityUpload upload) {
		this.activity = upload;
	}

	@Override
	public final void onClick(View view) {
		if (activity.locationFailed) {
			activity.locationProgress.setVisibility(View.VISIBLE);
			activity.locationIcon.setVisibility(View.GONE);
			activity.loadLocation(activity.latitude, activity.longitude);
		}
	}
}
