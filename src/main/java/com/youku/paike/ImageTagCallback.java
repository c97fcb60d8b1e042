/*
 * Delivers the avatar loaded for row position to the ImageView that TimelineAdapter tagged with
 * url + position. The result is ignored if no view in listView5 still carries that tag.
 */
package com.youku.paike;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

class ImageTagCallback implements DrawableCallback {
	private final TimelineAdapter parent;
	private final int position;
	
	ImageTagCallback(TimelineAdapter timelineAdapter, int position) {
		parent = timelineAdapter;
		this.position = position;
	}
	
	@Override
	public void onDrawableLoaded(Drawable drawable, String url) {
		// Example: url "a.jpg" at position 3 looks for tag "a.jpg3", the same string getView set
		// on avatarImage.
		ImageView view = (ImageView) parent.video.listView5.findViewWithTag(url + position);
		if (view != null)
			view.setBackgroundDrawable(drawable);
	}
}
