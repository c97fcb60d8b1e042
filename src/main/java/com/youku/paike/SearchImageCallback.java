/*
 * Sets a loaded avatar drawable on the list row whose ImageView tag is the image name followed by
 * the row position, the same tag SearchResultAdapter.getView assigns. If that row view has since
 * been rebound to another position, the tag no longer matches and the drawable is dropped.
 */
package com.youku.paike;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

final class SearchImageCallback implements DrawableCallback {

    final SearchResultAdapter adapter;
    final int position;

    SearchImageCallback(SearchResultAdapter adapter, int position) {
        super();
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onDrawableLoaded(Drawable drawable, String imageName) {
        ImageView avatar = (ImageView) adapter.listView.findViewWithTag(imageName
                + this.position);
        if (avatar != null && drawable != null) {
            avatar.setImageDrawable(drawable);
        }
    }

}
