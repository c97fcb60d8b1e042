package com.youku.paike;

import android.graphics.drawable.Drawable;

/**
 * Stores a loaded avatar both globally and in the user info store.
 */
final class CoverImageCallback implements DrawableCallback {

    final Activity_Space_Mine_New activity;
    final UserInfoStore imageTarget;
    
    CoverImageCallback(Activity_Space_Mine_New activity, UserInfoStore imageTarget) {
        this.activity = activity;
        this.imageTarget = imageTarget;
    }
    
    @Override
    public final void onDrawableLoaded(Drawable d, String imageUrl) {
        AppConfig.setAvatar(d);
        this.imageTarget.setAvatar(d);
    }
    
}
