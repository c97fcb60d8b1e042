/*
 * Shows the gesture help on every click, without the first-visit bookkeeping that
 * RecordToggleClickListener does.
 */
package com.youku.paike.camera;

import android.view.View;

final class ShowGestureHelpClickListener implements View.OnClickListener {
    private final ActivityCamera activity;

    ShowGestureHelpClickListener(ActivityCamera activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        ActivityCamera.showGestureHelp(this.activity);
    }
}
