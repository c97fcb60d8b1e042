/*
 * Receives a loaded drawable and sets it as the background of the activity's user head image,
 * doing nothing while that view is still null.
 */
package com.youku.paike.airport;

import android.graphics.drawable.Drawable;

import com.youku.paike.DrawableCallback;

final class BackgroundImageCallback implements DrawableCallback {

	final Airport_Detail_Activity activity;

	BackgroundImageCallback(Airport_Detail_Activity target) {
		activity = target;
	}

	@Override
	public final void onDrawableLoaded(Drawable drawable, String url) {
		if (activity.userHeadImage != null) {
			activity.userHeadImage.setBackgroundDrawable(drawable);
		}
	}
}
