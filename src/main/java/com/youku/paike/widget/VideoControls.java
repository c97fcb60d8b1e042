/*
 * Contract for a controls overlay: show, hide, and query visibility and fullscreen state.
 */
package com.youku.paike.widget;

public interface VideoControls {
    void show();

    void hide();

    boolean isShowing();

    boolean isFullScreen();
}
