package com.youku.paike.widget;

/**
 * Scroll events of an ObservableHorizontalScrollView: every scroll, and reaching either end.
 */
public interface PanelListener {

    public void onScrolled();

    public void onReachedStart();

    public void onReachedEnd();
}
