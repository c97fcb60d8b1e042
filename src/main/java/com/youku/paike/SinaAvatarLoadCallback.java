/*
 * Puts an asynchronously loaded avatar into its Sina list row. It finds the ImageView whose tag is
 * the position joined to the URL, for example "3" plus "u" giving "3u", so a recycled row with a
 * different tag is skipped.
 */
package com.youku.paike;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

final class SinaAvatarLoadCallback implements DrawableCallback{
	final SinaFriendListAdapter adapter;
	final int position;
	
	SinaAvatarLoadCallback(SinaFriendListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onDrawableLoaded(Drawable drawable, String imageUrl) {
		ImageView imageView = (ImageView) adapter.activity.listView11.findViewWithTag(position+imageUrl);
		if (imageView != null) {
			imageView.setImageDrawable(drawable);
		}		
	}
	
}
