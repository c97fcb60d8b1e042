/*
 * Puts a loaded avatar on the recommend grid view whose tag is position + url, the same tag
 * RecommendAdapter.getView sets.
 */
package com.youku.paike;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

final class AvatarImageCallback2 implements DrawableCallback {
    final RecommendAdapter adapter;
    final int position;

    AvatarImageCallback2(final RecommendAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onDrawableLoaded(final Drawable drawable, final String url) {
        final ImageView avatarView = (ImageView) this.adapter.activity.gridView
                .findViewWithTag(this.position + url);
        // If the view was rebound to another row, its tag differs, so the lookup fails and the
        // image is dropped.
        if (avatarView != null) {
            avatarView.setImageDrawable(drawable);
        }
    }
}
