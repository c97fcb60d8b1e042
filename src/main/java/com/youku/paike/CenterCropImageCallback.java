/*
 * Receives a drawable that finished loading later and puts it into the matching ImageView of the
 * CommentAdapter activity's listView7, then center-crops it.
 */
package com.youku.paike;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

final class CenterCropImageCallback implements DrawableCallback {
    final CommentAdapter owner;
    final int position;

    CenterCropImageCallback(CommentAdapter adapter, int i) {
        this.owner = adapter;
        this.position = i;
    }

    @Override
    public final void onDrawableLoaded(Drawable dra, String url) {
        ImageView imageView = (ImageView) this.owner.activity.listView7.findViewWithTag(this.position + url);
        if (imageView != null) {
            imageView.setImageDrawable(dra);
            // CENTER_CROP is applied only once the real image arrives, replacing whatever scale
            // type the placeholder used.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
    }
}
