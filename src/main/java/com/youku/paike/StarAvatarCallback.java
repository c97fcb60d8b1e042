/*
 * Delivers a loaded avatar to the grid cell still tagged with the same position and URL; if no
 * view carries that tag, the image is dropped.
 */
package com.youku.paike;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

final class StarAvatarCallback implements DrawableCallback {
    final StarAdapter adapter;
    final int position;

    StarAvatarCallback(StarAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onDrawableLoaded(Drawable drawable, String url) {
        ImageView imageView = (ImageView) adapter.star.gridView.findViewWithTag(position + url);
        if (imageView != null) {
            imageView.setImageDrawable(drawable);
        }
    }
}
