/*
 * Takes an avatar drawable that has finished loading and places it in the matching row's image
 * view, but only if that row can still be found.
 */
package com.youku.paike;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

final class AvatarLoadCallback3 implements DrawableCallback {
    final OtherPeopleLikeAdapter adapter;
    final int position;

    /**
     * Constructs a new {@link AvatarLoadCallback3}.
     */
    AvatarLoadCallback3(OtherPeopleLikeAdapter adapter, int position) {
        super();
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onDrawableLoaded(Drawable d, String url) {
        // The tag is the position plus the URL, the same string getView sets on the avatar. If the
        // row has been reused for another item, no view matches, null comes back and the image is
        // dropped.
        ImageView vw = (ImageView) adapter.activity.listView.findViewWithTag(position + url);
        if (vw != null) {
            vw.setImageDrawable(d);
        }
    }
}
