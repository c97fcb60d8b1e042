/*
 * Applies another user's downloaded avatar to the list_space view tagged with its URL, as a
 * background. It also keeps the avatar in userInfo through setIcon, but only when such a view is
 * found.
 */
package com.youku.paike;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

final class HeadAvatarCallback implements DrawableCallback
{
	
	final SpaceTimelineAdapter adapter;
	HeadAvatarCallback(SpaceTimelineAdapter adapter){
		this.adapter = adapter;
	}
	@Override
	public void onDrawableLoaded(Drawable drawable, String imageUrl) {
		ImageView imageView = (ImageView)  adapter.activity.list_space.findViewWithTag(imageUrl);
		if (imageView != null)
		{
			adapter.activity.userInfo.setIcon(drawable);
			imageView.setBackgroundDrawable(drawable);
		}
	}

}
