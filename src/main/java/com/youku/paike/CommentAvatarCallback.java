/*
 * Receives an avatar drawable that finished loading later and puts it into the matching row of
 * Activity_Message_Comment's listView8.
 */
package com.youku.paike;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

final class CommentAvatarCallback implements DrawableCallback {
    final CommentAdapter2 owner;
    final int position;

    CommentAvatarCallback(CommentAdapter2 adapter, int i) {
        this.owner = adapter;
        this.position = i;
    }

    @Override
    public final void onDrawableLoaded(Drawable dra, String url) {
        // CommentAdapter2 tagged the view with position + URL. A null result means no view carries
        // that tag now, so the image is dropped.
        ImageView imageView = (ImageView) this.owner.activity.listView8.findViewWithTag(this.position + url);
        if (imageView != null) {
            imageView.setImageDrawable(dra);
        }
    }
}
