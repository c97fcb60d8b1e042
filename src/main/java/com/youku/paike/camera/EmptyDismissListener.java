/*
 * Dismiss listener whose onDismiss does nothing; the stored activity is never read.
 */
package com.youku.paike.camera;

import android.widget.PopupWindow;

final class EmptyDismissListener implements PopupWindow.OnDismissListener {
    private final ActivityCamera activity;

    EmptyDismissListener(ActivityCamera activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
    }
}
