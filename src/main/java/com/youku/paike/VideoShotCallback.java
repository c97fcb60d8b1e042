/*
 * Receives a video cover that finished loading later and puts it into the matching row of
 * Activity_Message_Comment's listView8, then center-crops it.
 */
package com.youku.paike;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

final class VideoShotCallback implements DrawableCallback {
    final CommentAdapter2 owner;
    final int position;

    VideoShotCallback(CommentAdapter2 adapter, int i) {
        this.owner = adapter;
        this.position = i;
    }

    @Override
    public final void onDrawableLoaded(Drawable dra, String url) {
        // CommentAdapter2 tagged the cover view with position + cover URL. A null result means no
        // view carries that tag now.
        ImageView imageView = (ImageView) this.owner.activity.listView8.findViewWithTag(this.position + url);
        if (imageView != null) {
            imageView.setImageDrawable(dra);
            // Switches from the placeholder's FIT_XY to CENTER_CROP, as CommentAdapter2 does when
            // the cover is available at once.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
    }
}
