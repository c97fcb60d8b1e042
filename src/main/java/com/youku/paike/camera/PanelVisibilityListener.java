package com.youku.paike.camera;

import android.view.View;

import com.youku.paike.widget.PanelListener;

/**
 * Reports the filter panel as active when it is scrolled while visible. Reaching either end has no
 * effect.
 */
final class PanelVisibilityListener implements PanelListener {

    final ActivityCamera camera;

    PanelVisibilityListener(ActivityCamera cam) {
        camera = cam;
    }

    @Override
    public final void onScrolled() {
        if(camera.filterScrollView.getVisibility() == View.VISIBLE) {
            ActivityCamera.ignoreEvent();
        }
    }

    @Override
    public final void onReachedStart() {
        if(camera.filterScrollView.getVisibility() != View.VISIBLE) {
        }
    }

    @Override
    public final void onReachedEnd() {
        if(camera.filterScrollView.getVisibility() != View.VISIBLE) {
        }
    }
}
