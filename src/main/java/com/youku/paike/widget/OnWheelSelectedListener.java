package com.youku.paike.widget;

/**
 * Told when a WheelView's current item changes.
 */
public interface OnWheelSelectedListener {
    void onSelected(int index);
}
