package com.youku.paike.camera;

import android.view.View;

import com.youku.paike.widget.PanelListener;

/**
 * Reports the filter panel as active when it is touched while visible. Scroll and release have no
 * effect.
 */
final class PanelVisibilityListener implements PanelListener {

    final ActivityCamera camera;

    PanelVisibilityListener(ActivityCamera cam) {
        camera = cam;
    }

    @Override
    public final void onPanelTouched() {
        if(camera.filterScrollView.getVisibility() == View.VISIBLE) {
            ActivityCamera.onFilterPanelActive();
        }
    }

    @Override
    public final void onPanelScrolled() {
        if(camera.filterScrollView.getVisibility() != View.VISIBLE) {
        }
    }

    @Override
    public final void onPanelReleased() {
        if(camera.filterScrollView.getVisibility() != View.VISIBLE) {
        }
    }
}
