/*
 * Applies a loaded avatar to the list image view that carries the image's url as its tag.
 */
package com.youku.paike;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

final class FansAvatarCallback implements DrawableCallback {
    final FansAdapter adapter;

    FansAvatarCallback(FansAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onDrawableLoaded(Drawable drawable, String url) {
        // No view matches if the row has scrolled away or was rebound to another url. In that case
        // the drawable is not applied.
        ImageView image = (ImageView) adapter.activity.listView6
                .findViewWithTag(url);
        if (image != null) {
            image.setBackgroundDrawable(drawable);
        }
    }
}
