package com.youku.paike;

import android.graphics.drawable.Drawable;

/**
 * Stores a loaded background image both globally and in the user info store.
 */
final class AlternateCoverImageCallback implements DrawableCallback {

    final Activity_Space_Mine_New activity;
    final UserInfoStore imageTarget;
    
    AlternateCoverImageCallback(Activity_Space_Mine_New activity, UserInfoStore imageTarget) {
        this.activity = activity;
        this.imageTarget = imageTarget;
    }
    
    @Override
    public final void onDrawableLoaded(Drawable d, String imageUrl) {
        AppConfig.setBackground(d);
        this.imageTarget.setBackground(d);
    }
    
}
