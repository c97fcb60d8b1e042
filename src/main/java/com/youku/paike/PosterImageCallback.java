/*
 * Stores each downloaded poster drawable in its slot of posterDrawables. Once allPostersLoaded
 * reports true, it has the activity build the poster views.
 */
package com.youku.paike;

import android.graphics.drawable.Drawable;

class PosterImageCallback implements DrawableCallback {
	private final Activity_AttentionVideo video;
	private final int position;
	
	PosterImageCallback(Activity_AttentionVideo videoView, int position) {
		this.video = videoView;
		this.position = position;
	}
	
	@Override
	public void onDrawableLoaded(Drawable drawable, String url) {
		// A null drawable leaves its slot as it was and does not trigger the build check.
		if (drawable != null) {
			video.posterDrawables.set(position, drawable);
			if (video.allPostersLoaded())
				video.buildPosterViews();
		}
	}
	
}
