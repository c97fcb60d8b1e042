/*
 * Sets an icon that the loader delivered later into the list row that asked for it, or drops it
 * when that row is gone.
 */
package com.youku.paike;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

final class AppIconCallback implements DrawableCallback {
    final AppRecommendAdapter adapter;
    final int                 position;

    AppIconCallback(AppRecommendAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onDrawableLoaded(Drawable drawable, String url) {
        // The tag is set in AppRecommendAdapter.getView as position plus icon URL. A row that was
        // reused for another item carries a different tag, so the lookup returns null.
        View view = adapter.activity.listView10.findViewWithTag(position + url);
        if (view != null) {
            ((ImageView) view).setImageDrawable(drawable);
        }
    }
}
