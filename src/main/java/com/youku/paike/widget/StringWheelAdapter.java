/*
 * Wraps a string array for WheelView, giving its length and the item at an index.
 */
package com.youku.paike.widget;

/**
 * Items of a WheelView taken from a string array.
 */
public final class StringWheelAdapter {
    private final String[] items;

    public StringWheelAdapter(String[] items, byte unused) {
        this.items = items;
    }

    public final String getItem(int index) {
        // Any index outside 0 to length minus 1 gives null, which WheelView.onDraw uses to leave
        // rows past either end blank.
        if (index < 0 || index >= items.length) {
            return null;
        }
        return items[index];
    }

    public final int getItemsCount() {
        return items.length;
    }
}
