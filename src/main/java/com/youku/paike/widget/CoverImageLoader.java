/*
 * Callback for an asynchronous cover image load that shows the image as the player's preview shot,
 * scaled through an image matrix. The result is dropped unless the view's request id still equals
 * the one this loader was created with, so an image for an earlier request never replaces a newer
 * one. Landscape sizes fill the screen width minus the side margins. Other sizes take the maximum
 * height and are then capped by that width.
 */
package com.youku.paike.widget;

import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

import com.youku.paike.DrawableCallback;
import com.youku.paike.Youku;
import com.youku.paike.util.CommonUtil;

final class CoverImageLoader implements DrawableCallback {
    final FUVideoView videoView;

    final long requestId;
    final int maxHeightDp;
    final int imageWidth;
    final int imageHeight;

    CoverImageLoader(FUVideoView view, long requestId, int imageWidth, int imageHeight, int maxHeightDp) {
        this.videoView = view;
        this.requestId = requestId;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.maxHeightDp = maxHeightDp;
    }

    @Override
    public final void onDrawableLoaded(Drawable drawable, String url) {
        if(drawable != null) {
            if(this.videoView.requestId == this.requestId) {
                FUVideoView view = this.videoView;
                view.shotDrawable = drawable;
                if(this.imageWidth > this.imageHeight) {
                    float ratio = (float)this.imageHeight / (float)this.imageWidth;
                    // Screen width minus 12 dp on each side, with the shift doubling it. Example:
                    // on a 1080 px screen where 12 dp is 36 px this gives 1008 px, and a 1280x720
                    // image then gets a height of 567 px.
                    float targetWidth = (float)(Youku.screenWidth - (CommonUtil.dpToPx(12.0F) << 1));
                    this.videoView.videoShot.setImageDrawable(drawable);
                    Matrix matrix = new Matrix();
                    matrix.setScale(targetWidth / (float)drawable.getBounds().width(), (float)((int)(ratio * targetWidth)) / (float)drawable.getBounds().height());
                    this.videoView.videoShot.setImageMatrix(matrix);
                } else {
                    float ratio = (float)this.imageHeight / (float)this.imageWidth;
                    float targetHeight = CommonUtil.dpToPx((float)this.maxHeightDp);
                    // Example: a 600 px maximum height and a 720x1280 image give a width of 337
                    // px, which is under the cap.
                    float targetWidth = (float)(int)(targetHeight / ratio);
                    // never wider than the screen minus the side margins
                    if(targetWidth > (float)(Youku.screenWidth - (CommonUtil.dpToPx(12.0F) << 1))) {
                        targetWidth = (float)(Youku.screenWidth - (CommonUtil.dpToPx(12.0F) << 1));
                        targetHeight = (float)(int)(targetWidth * ratio);
                    }

                    Matrix matrix = new Matrix();
                    matrix.setScale(targetWidth / (float)drawable.getIntrinsicWidth(), targetHeight / (float)drawable.getIntrinsicHeight());
                    this.videoView.videoShot.setImageMatrix(matrix);
                    this.videoView.videoShot.setImageDrawable(drawable);
                }
            }
        }
    }
}
