/*
 * When a feed image finishes loading, finds the matching ImageView in the activity's list by tag
 * and sets the image as its background.
 */
package com.youku.paike;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.youku.paike.model.PublishDraft;

final class FeedImageCallback implements DrawableCallback {

    final SpaceTimelineAdapter holder;
    final PublishDraft feedItem;
    final int position;
    
    FeedImageCallback(SpaceTimelineAdapter holder, PublishDraft feedItem, int position) {
        this.holder = holder;
        this.feedItem = feedItem;
        this.position = position;
    }
    
    @Override
    public final void onDrawableLoaded(Drawable d, String imageUrl) {
        // The tag is shareUrl + position + "src", so "abc" at position 3 gives "abc3src". If that
        // row is no longer in the list, the lookup returns null and the image is dropped.
        ImageView imageView = (ImageView) this.holder.activity.list_space.findViewWithTag(this.feedItem.video.shareUrl + position + "src");
        if (imageView != null) {
            imageView.setBackgroundDrawable(d);
        }
    }

}
