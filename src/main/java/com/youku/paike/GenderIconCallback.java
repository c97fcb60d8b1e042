/*
 * Delivers a downloaded cover image to the list_space ImageView whose tag equals the image URL. If
 * that view is no longer found, for example after it was re-tagged, the drawable is dropped.
 */
package com.youku.paike;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

final class GenderIconCallback implements DrawableCallback {
	final SpaceTimelineAdapter adapter;
	GenderIconCallback(SpaceTimelineAdapter adapter){
		this.adapter = adapter;
	}
	@Override
	public void onDrawableLoaded(Drawable drawable, String imageUrl) {
		ImageView imageView = (ImageView)  adapter.activity.list_space.findViewWithTag(imageUrl);
		if (imageView != null)
			imageView.setImageDrawable(drawable);
	}

}
