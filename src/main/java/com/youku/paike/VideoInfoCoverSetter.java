/*
 * Drawable callback that sets a loaded image as the background of the activity's userHeadImage; it
 * does nothing if that view is null, and the url is unused.
 */
package com.youku.paike;

import android.graphics.drawable.Drawable;

final class VideoInfoCoverSetter implements DrawableCallback {
	final Activity_VideoInfo activity;

	VideoInfoCoverSetter(final Activity_VideoInfo activity) {
		this.activity = activity;
	}

	public final void onDrawableLoaded(Drawable drawable, String url) {
		if (this.activity.userHeadImage != null) {
			this.activity.userHeadImage.setBackgroundDrawable(drawable);
		}
	}
};
