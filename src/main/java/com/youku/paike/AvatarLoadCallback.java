/*
 * Receives the uploader avatar loaded for one timeline card and paints it onto the play icon view,
 * found by the tag TimelineAdapter set: shareUrl + position + "src".
 */
package com.youku.paike;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.youku.paike.model.PublishDraft;

class AvatarLoadCallback implements DrawableCallback {

	private final TimelineAdapter parent;
	private final PublishDraft item;
	private final int position;

    AvatarLoadCallback(TimelineAdapter timelineAdapter, 
    		PublishDraft param, int index) {
		parent = timelineAdapter;
		item = param;
		position = index;
	}

    @Override
    public void onDrawableLoaded(Drawable drawable, String string) {
        // Looking up by tag means a recycled row that now shows another item carries a different
        // tag, so the drawable is dropped instead of landing on the wrong card.
        ImageView imageView = (ImageView) parent.video.listView5.findViewWithTag(item.video.shareUrl + position + "src");
        if (imageView != null)
            imageView.setBackgroundDrawable(drawable);
    }
}
