/*
 * Stores a loaded drawable in the activity's headDrawable without looking up any view, so it is
 * kept even when no row shows it.
 */
package com.youku.paike;

import android.graphics.drawable.Drawable;

final class HeadBgDrawableCallback implements DrawableCallback {
	final SpaceTimelineAdapter adapter;
	HeadBgDrawableCallback(SpaceTimelineAdapter adapter){
		this .adapter = adapter;
	}
	@Override
	public void onDrawableLoaded(Drawable drawable, String imageUrl) {
		adapter.activity.headDrawable = drawable;
	}

}
