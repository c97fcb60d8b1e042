/*
 * Puts a loaded avatar into the Tencent row whose tag matches the position joined to the URL. If
 * the row has been rebound to another position, findViewWithTag finds nothing and the drawable is
 * dropped.
 */
package com.youku.paike;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

final class TencentAvatarLoadCallback implements DrawableCallback {
	final TencentFriendListAdapter adapter;
	final int position;

	TencentAvatarLoadCallback(TencentFriendListAdapter adapter,
			int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onDrawableLoaded(Drawable drawable, String imageUrl) {
		ImageView imageView = (ImageView) adapter.activity.listView12.findViewWithTag(position
				+ imageUrl);
		if (imageView != null) {
			imageView.setImageDrawable(drawable);
		}
	}

}
