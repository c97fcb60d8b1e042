package com.youku.paike;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Sets a loaded avatar on the list image tagged with its URL.
 */
final class ImageViewCallback implements DrawableCallback {

    final SpaceTimelineAdapter holder;
    
    ImageViewCallback(SpaceTimelineAdapter holder) {
        this.holder = holder;
    }
    
    @Override
    public final void onDrawableLoaded(Drawable d, String imageUrl) {
        ImageView imageView = (ImageView) this.holder.activity.list_space.findViewWithTag(imageUrl);
        // AppConfig's avatar is updated only when a view with that tag is still present.
        if (imageView != null) {
            AppConfig.setAvatar(d);
            imageView.setImageDrawable(d);
        }
    }
    
}
