/*
 * Puts a loaded first video thumbnail, as background, on the recommend grid view whose tag is
 * position + url, the tag RecommendAdapter sets on video1.
 */
package com.youku.paike;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

final class FirstThumbImageCallback implements DrawableCallback {
    final RecommendAdapter adapter;
    final int position;

    FirstThumbImageCallback(final RecommendAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onDrawableLoaded(final Drawable drawable, final String url) {
        final ImageView videoView = (ImageView) this.adapter.activity.gridView
                .findViewWithTag(this.position + url);
        // If the view was rebound to another row, its tag differs and the image is dropped.
        if (videoView != null) {
            videoView.setBackgroundDrawable(drawable);
        }
    }
}
