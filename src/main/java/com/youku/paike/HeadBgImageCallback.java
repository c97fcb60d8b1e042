package com.youku.paike;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

final class HeadBgImageCallback implements DrawableCallback
{
	final SpaceTimelineAdapter adapter;
	HeadBgImageCallback(SpaceTimelineAdapter adapter){
		this.adapter = adapter;
	}
	@Override
	public void onDrawableLoaded(Drawable drawable, String imageUrl) {
		// The tag is the background URL set in getView. The drawable is cached in AppConfig only
		// while that view is still found.
		ImageView imageView = (ImageView)  adapter.activity.list_space.findViewWithTag(imageUrl);
		if (imageView != null)
		{
			AppConfig.setBackground(drawable);
			imageView.setImageDrawable(drawable);
		}
	}
}
