/*
 * Receives an avatar drawable that finished loading later and puts it into the matching ImageView
 * of the CommentAdapter activity's listView7.
 */
package com.youku.paike;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

final class AvatarImageCallback implements DrawableCallback {
    final CommentAdapter owner;
    final int position;

    AvatarImageCallback(CommentAdapter adapter, int i) {
        this.owner = adapter;
        this.position = i;
    }

    @Override
    public final void onDrawableLoaded(Drawable dra, String url) {
        // The tag is the row position followed by the URL, so row 3 with "a.jpg" looks for
        // "3a.jpg". A null result means no view carries that tag any more, and nothing is set.
        ImageView imageView = (ImageView) this.owner.activity.listView7.findViewWithTag(this.position + url);
        if (imageView != null) {
            imageView.setImageDrawable(dra);
        }
    }
}
