package com.youku.paike;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Sets a loaded image on the view still tagged with its URL; does nothing if no view carries that
 * tag.
 */
final class ContactAvatarCallback implements DrawableCallback {
	private final ContactListAdapter adapter;

	ContactAvatarCallback(ContactListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onDrawableLoaded(Drawable bitMap, String url) {
		ImageView photo = (ImageView) adapter.listView.findViewWithTag(url);
		if (photo != null) {
			photo.setBackgroundDrawable(bitMap);
		}
	}
}
