/*
 * Receives an avatar drawable loaded in the background for a notification row. It sets the
 * drawable on the list view whose tag equals the row position plus the URL, and only if such a
 * view is still found.
 */
package com.youku.paike;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

final class AvatarLoadCallback2 implements DrawableCallback {

    final MessageNotifiAdapter adapter;
    final int position;

    AvatarLoadCallback2(MessageNotifiAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onDrawableLoaded(Drawable drawable, String url) {
        ImageView avatarView = (ImageView) adapter.activity.listView9
                .findViewWithTag(this.position + url);
        if (avatarView != null)
            avatarView.setImageDrawable(drawable);
    }

}
